/*
 * Shows the window after a failed category, offering a second chance. It displays the
 * second-chance item from the screen's category controller as an ItemButton, with an ad button and
 * an exit button below it. The ad button requests a rewarded second chance from AdsManager and
 * then notifies an optional external listener, but only while it is not disabled. The exit button
 * calls defeat on the MainScreen given to the constructor. Callers refresh the shown count with
 * setSecChanceCount and switch the ad path on or off with setDisabledAds.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.itemelements.ItemButton;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.screens.MainScreen;
import com.cynedex.game.tools.items.Item;

public class RepeatWindow extends MyWindow {
    private ItemButton itemButton;
    private TextButton adsButton;
    private MainScreen screen;
    private ClickListener adsClickListener;

    /**
     * Forwards to the item button built in prepareTable, so it works only after construction.
     */
    public void setSecChanceCount(int count){
        itemButton.setCount(count);
    }

    public ItemButton getItemButton() {
        return itemButton;
    }

    public RepeatWindow(MainScreen screen){
        super(LoadingManager.getMainSkin(), "repeat");
        // Stored before prepareTable, because the exit handler reads this field when clicked.
        this.screen=screen;
        prepareTable(screen);
        setWidth(780);
        setHeight(1200);
        setX(150);
        setY(410);
        setTitle("КАТЕГОРИЯ ПРОВАЛЕНА");
    }

    public void setDisabledAds(boolean disabled){
        adsButton.setDisabled(disabled);
    }

    private void prepareTable(MainScreen screen){
        Table mainTable = getMainTable();
        Label sorryLabel = InterfaceManager.createLabel("orangeLabel");
        sorryLabel.setAlignment(Align.center);
        sorryLabel.setText("ОЧЕНЬ ЖАЛЬ...");
        Label secondChanceLabel= InterfaceManager.createLabel("diamondLabel");
        secondChanceLabel.setWrap(true);
        secondChanceLabel.setAlignment(Align.center);
        secondChanceLabel.setText("но есть второй шанс\nИСПОЛЬЗУЙ ЕГО");
        // The item is read once here; later count changes reach the button only through
        // setSecChanceCount.
        Item secChanceItem = screen.getCategoryController().getSecondChanceItem();
        itemButton = new ItemButton(secChanceItem);
        Table itemTable=new Table();
        itemTable.add(itemButton).width(200).height(300).padRight(50).padLeft(20);
        adsButton=InterfaceManager.createTextButton("второй шанс за просмотр рекламы", "Repeat_adsButton");
        adsButton.getLabel().setWrap(true);
        adsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The disabled flag is checked inside the handler, so a disabled button neither
                // requests an ad nor notifies adsClickListener.
                if (!adsButton.isDisabled()){
                    AdsManager.requestRewardForSimpleSecondChance();
                    if (adsClickListener!=null)
                        adsClickListener.clicked(event, x, y);
                }
            }
        });
        TextButton goBack = InterfaceManager.createTextButton("Выйти", "repeat_exit");
        goBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Qualified with RepeatWindow.this so it reads the field instead of the
                // prepareTable parameter of the same name.
                RepeatWindow.this.screen.defeat();
            }
        });

        mainTable.add(sorryLabel).height(80).width(650).row();
        mainTable.add(secondChanceLabel).height(140).width(650).padBottom(30).row();
        mainTable.add(itemTable).padBottom(40).row();
        mainTable.add(adsButton).width(650).height(150).padBottom(40).row();
        mainTable.add(goBack).width(650).height(150).row();
    }

    public ClickListener getAdsClickListener() {
        return adsClickListener;
    }

    public void setAdsClickListener(ClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }
}
