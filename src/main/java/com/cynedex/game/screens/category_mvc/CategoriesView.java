/*
 * Builds the scrollable list of category buttons over a translucent panel image. On construction
 * it registers with the controller for the update event and fills the table, with placeholder
 * loading buttons if the model has no categories yet and real buttons otherwise; the event later
 * rebuilds the table from the model. Each button stores its PFCategoryInfo as its user object, and
 * the click listener and updateTableByInfo read it back to act on the right category. Clicks go to
 * the controller, which either loads the category or opens the requirement window that
 * showRequirings chooses.
 */
package com.cynedex.game.screens.category_mvc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.elements.CategoryButton;
import com.cynedex.game.elements.LoadingCategoryButton;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.tools.data.GameData;

public class CategoriesView extends Group {
    private Table categoryTable;
    private Table loadingTable;
    private ScrollPane scrollPane;

    private Image catPanelImage;

    private CategoriesModel model;
    private CategoriesController controller;

    public CategoriesView(final CategoriesModel model, final CategoriesController controller) {

        this.model = model;
        this.controller = controller;

        // The callback ignores its argument and rebuilds from the model, which the controller has
        // already set before firing.
        controller.setUpdateButtonsEvent(new CategoriesController.UpdateButtonsEvent() {
            @Override
            public void updated(Array<PFCategoryInfo> categoryInfos) {
                updateButtons();
            }
        });

        categoryTable = new Table();
        categoryTable.setWidth(860);
        categoryTable.align(Align.top);
        initTable(categoryTable);

        scrollPane = new ScrollPane(categoryTable);
        scrollPane.setX(20);
        scrollPane.setY(10);
        scrollPane.setWidth(910);
        scrollPane.setHeight(1430);

        setPosition(65, 235);
        setSize(950, 1450);

        catPanelImage = InterfaceManager.createImage("cat_panel");
        // Alpha 0.7 lets whatever lies behind the panel show through.
        catPanelImage.setColor(1, 1, 1, 0.7f);
        catPanelImage.setWidth(950);
        catPanelImage.setHeight(1450);

        addActor(catPanelImage);
        addActor(scrollPane);
    }

    private void initTable(Table table) {
        table.clearChildren();

        GameData data = DataManager.getData();
        Array<PFCategoryInfo> categories = model.getCategories();

        if(categories == null) {
            // placeholder buttons while categories are still loading
            loadingTable = new Table();
            loadingTable.add().width(860).height(80).padBottom(30).row();

            for(int i = 0; i < 7; i++) {
                LoadingCategoryButton button = InterfaceManager.createLoadingCategoryButton();
                loadingTable.add(button).width(860).height(150).padBottom(30).row();
            }

            // A cell height of 180 * 7 = 1260 matches seven placeholder rows of 150 each plus 30
            // padding.
            table.add(loadingTable).width(860).height(180 * 7).row();
        }
        else {
            updateCategoryButtons(categories, table, data);
        }
    }

    public void updateButtons() {
        // The table is cleared before the null check, so with no categories it ends up empty
        // rather than keeping the placeholders.
        categoryTable.clearChildren();

        GameData data = DataManager.getData();
        Array<PFCategoryInfo> categories = model.getCategories();

        if(categories == null) return;

        updateCategoryButtons(categories, categoryTable, data);
    }

    /**
     * Scrolls 185 units per index, a 170-high row plus its 15 padding; index 3 gives 555.
     * updateVisualScroll makes the pane jump straight to that position.
     */
    public void updateScrollY(int index) {
        scrollPane.setScrollY(index * 185);
        scrollPane.updateVisualScroll();
    }

    /**
     * Refreshes only the button whose user object equals info. An unlocked category is shown as
     * accessed, with its count reset to 0 over its figure count (for example 0/12 for twelve
     * figures); any other category is set locked. Cells holding other actors, such as the top
     * spacer, are skipped.
     */
    public void updateTableByInfo(PFCategoryInfo info) {
        Array<Cell> cells = categoryTable.getCells();

        GameData data = DataManager.getData();

        for(Cell cell : cells) {
            Actor actor = cell.getActor();

            if(actor instanceof CategoryButton) {
                CategoryButton categoryButton = (CategoryButton) actor;
                PFCategoryInfo btnInfo = (PFCategoryInfo) categoryButton.getUserObject();

                if(btnInfo.equals(info)) {
                    if(data.isCategoryUnlocked(info)) {
                        categoryButton.setAccessed();
                        categoryButton.setFigText(
                                "0/" + info.getFigCount()
                        );
                    }
                    else {
                        categoryButton.setLocked();
                    }
                }
            }
        }
    }

    private void updateCategoryButtons(Array<PFCategoryInfo> categories, Table table, GameData data) {
        table.add().width(860).height(5).padBottom(10).row();

        for(PFCategoryInfo info : categories) {

            final CategoryButton categoryButton = InterfaceManager.createCategoryButton(info.getLand_name());
            categoryButton.setUserObject(info);

            // Each button gets one state. A finished category shows its average stars and the
            // completed look, an unlocked unfinished one shows guessed over total figures (such as
            // 4/10), and the rest are locked.
            if(data.isCategoryUnlocked(info)) {
                if (data.isCatFinished(info)) {
                    categoryButton.setStarCount(data.getCategoryAverStarCount(info));
                    categoryButton.setCompleted();
                } else {
                    categoryButton.setAccessed();
                    categoryButton.setFigText(
                            data.getCategoryGuessedFigs(info) + "/" + info.getFigCount()
                    );
                }
            }
            else {
                categoryButton.setLocked();
            }

            categoryButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Clicks are dropped until the screen's start animation ends.
                    if(!controller.isStartAnimationFinished()) return;

                    PFCategoryInfo info = (PFCategoryInfo) categoryButton.getUserObject();

                    Gdx.app.log("", "");
                    Gdx.app.log("CategoriesScreenV2", "categoryButton clicked[" + info.getId() + "]");

                    // The settings panel closes on every accepted click, before the code branches
                    // on the disabled state.
                    controller.closeSettingsPanel();

                    if(categoryButton.isDisabled()) {
                        showRequirings(info);
                    }
                    else {
                        controller.loadCategory(info);
                    }
                }
            });

            table.add(categoryButton).width(910).height(170).padBottom(15).row();
        }
    }

    /**
     * Requirements are checked in a fixed order: category, then stars, then money. Only the window
     * for the first unmet one opens; if all are met, nothing opens.
     */
    private void showRequirings(PFCategoryInfo info) {
        GameData data = DataManager.getData();

        // CATEGORY
        String requiredCatId = info.getRequiredCatId();
        // A required category blocks only while it is unfinished; once it is finished, the star
        // check runs next.
        if (!requiredCatId.equals("")) {
            PFCategoryInfo requiredPF = CategoryManager.findCategoryInfo(requiredCatId);

            if (!data.isCatFinished(requiredPF)) {
                controller.openCategoryRequirement(requiredPF);
                return;
            }
        }

        // STAR
        int requiredStars = info.getRequiredStars();
        // With 20 stars and 25 required, for example, the star window opens and the money check is
        // skipped.
        if(data.getStarCount() < requiredStars) {
            controller.openStarsRequirement(requiredStars);
            return;
        }

        // MONEY
        if(!data.isCategoryAccessByCost(info)) {
            controller.openMoneyRequirement(info);
        }
    }
}
