/*
 * Connects the category screen's model, its view and the windows around them. The view forwards
 * button clicks here, and the controller closes the settings panel, opens a requirement window or
 * starts a category load. Its collaborators are injected after construction through the link and
 * set methods, so each must be linked before any method that uses it runs. update polls
 * CategoryManager until it yields category infos, stores them in the model, then fires
 * UpdateButtonsEvent so the view can rebuild its buttons.
 */
package com.cynedex.game.screens.category_mvc;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.CategoryLoadingManager;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.elements.panels.SettingsPanel;
import com.cynedex.game.elements.windows.MessageWindow;
import com.cynedex.game.elements.windows.requiredwins.CategoryRequiredWindow;
import com.cynedex.game.elements.windows.requiredwins.MoneyRequiredWindow;
import com.cynedex.game.elements.windows.requiredwins.StarRequiredWindow;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.screens.CategoriesScreenV2;

public class CategoriesController {
    private CategoriesModel categoriesModel;
    /**
     * Set by the view after construction; it may still be null, which update checks before firing.
     */
    private UpdateButtonsEvent updateButtonsEvent;

    private MessageWindow waitWindow;
    private SettingsPanel settingsPanel;

    private CategoryLoadingManager categoryLoadingManager;
    private LoadActor loadingPanel;

    private StarRequiredWindow starRequiredWindow;
    private MoneyRequiredWindow moneyRequiredWindow;
    private CategoryRequiredWindow categoryRequiredWindow;

    private CategoriesScreenV2 categoriesScreen;

    public CategoriesController(CategoriesModel categoriesModel) {
        this.categoriesModel = categoriesModel;
    }

    public void setUpdateButtonsEvent(UpdateButtonsEvent updateButtonsEvent) {
        this.updateButtonsEvent = updateButtonsEvent;
    }

    public void linkWaitWindow(MessageWindow window) {
        this.waitWindow = window;
    }

    public void linkLoadingPanel(LoadActor loadingPanel) {
        this.loadingPanel = loadingPanel;
    }

    public void linkLoadingManager(CategoryLoadingManager categoryLoadingManager) {
        this.categoryLoadingManager = categoryLoadingManager;
    }

    public void linkSettingsPanel(SettingsPanel settingsPanel) {
        this.settingsPanel = settingsPanel;
    }

    public void linkStarRequiredWindow(StarRequiredWindow starRequiredWindow) {
        this.starRequiredWindow = starRequiredWindow;
    }

    public void linkMoneyRequiredWindow(MoneyRequiredWindow moneyRequiredWindow) {
        this.moneyRequiredWindow = moneyRequiredWindow;
    }

    public void linkCategoryRequiredWindow(CategoryRequiredWindow categoryRequiredWindow) {
        this.categoryRequiredWindow = categoryRequiredWindow;
    }

    public void linkCategoriesScreen(CategoriesScreenV2 screen) {
        this.categoriesScreen = screen;
    }

    /**
     * Delegates to the linked screen; the view's click listener uses this to ignore clicks until
     * the screen's start animation is done.
     */
    public boolean isStartAnimationFinished() {
        return categoriesScreen.isStartAnimationFinished();
    }

    /**
     * Each requirement opener keeps one order: fill the window with its data, play the open sound,
     * open the window, then switch the screen to disable mode.
     */
    public void openCategoryRequirement(PFCategoryInfo requiredPF) {
        categoryRequiredWindow.setCategoryName(requiredPF.getLand_name());
        SoundManager.playWinOpenSound();
        categoryRequiredWindow.open();
        categoriesScreen.setDisableMode();
    }

    public void openStarsRequirement(int requiredStars) {
        starRequiredWindow.setRequiredStars(requiredStars);
        SoundManager.playWinOpenSound();
        starRequiredWindow.open();
        categoriesScreen.setDisableMode();
    }

    public void openMoneyRequirement(PFCategoryInfo info) {
        moneyRequiredWindow.setInfo(info);
        SoundManager.playWinOpenSound();
        moneyRequiredWindow.open();
        categoriesScreen.setDisableMode();
    }

    public void closeSettingsPanel() {
        settingsPanel.close();
    }

    public void loadCategory(PFCategoryInfo info) {
        // Asks the loading manager to open the category in the current language; only Success
        // shows the loading panel with localized text, and any other result plays the window sound
        // and opens the wait window instead.
        CategoryLoadingManager.OpenResult result = categoryLoadingManager.openCategory(
                info, LanguageManager.language
        );

        if(result == CategoryLoadingManager.OpenResult.Success) {
            loadingPanel.open();
            loadingPanel.setText(LanguageManager.getSen("CategoryLoading"));
        }
        else {
            SoundManager.playWinOpenSound();
            waitWindow.open();
        }
    }

    public void update() {
        // Once the model holds categories, polling stops for good, because nothing here clears
        // them.
        if(categoriesModel.isCategoriesLoaded()) return;

        // The infos are read only when CategoryManager.update returns true; a null array leaves
        // the model unloaded, so the next update call polls again.
        if(CategoryManager.update()) {
            Array<PFCategoryInfo> cats = CategoryManager.getCategoryInfos();

            if(cats == null) return;

            categoriesModel.setCategories(cats);

            if(updateButtonsEvent != null)
                updateButtonsEvent.updated(cats);
        }
    }

    /**
     * Callback the view registers to rebuild its buttons; it receives the same array that was just
     * stored in the model.
     */
    public interface UpdateButtonsEvent {
        void updated(Array<PFCategoryInfo> categoryInfos);
    }
}
