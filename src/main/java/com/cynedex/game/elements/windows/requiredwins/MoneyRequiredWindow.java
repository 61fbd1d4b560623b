/*
 * A modal window asking the player to buy a category before using it. setInfo supplies the
 * category and shows its cost, and the Buy button then calls DataManager.getData().buyCategory. On
 * success it notifies the optional CatBuyListener, closes the window and saves the data. On
 * failure it only plays the error sound.
 */
package com.cynedex.game.elements.windows.requiredwins;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.managers.DataManager;

public class MoneyRequiredWindow extends MyWindow {
    private TextButton buyButton;
    private GeneralLabel moneyLabel;
    /**
     * Stays null until setInfo is called. While it is null, clicking Buy does nothing at all, not
     * even the error sound.
     */
    private PFCategoryInfo info = null;
    private CatBuyListener catBuyListener;

    public MoneyRequiredWindow() {
        super(LoadingManager.getMainSkin(), "shop");
        prepareTable();
        setX(160);
        setY(600);
        setWidth(760);
        setHeight(650);
        setTitle("ТРЕБОВАНИЕ");
        setModal(true);
    }


    public CatBuyListener getCatBuyListener() {
        return catBuyListener;
    }

    public void setCatBuyListener(CatBuyListener catBuyListener) {
        this.catBuyListener = catBuyListener;
    }

    public PFCategoryInfo getInfo() {
        return info;
    }

    /**
     * info must not be null here, because its cost is read straight away to fill the money label.
     */
    public void setInfo(PFCategoryInfo info) {
        this.info = info;
        setMoney(info.getCost());
    }

    private void prepareTable() {
        Table mainTable = getMainTable();
        Label moneyLabelIntro = InterfaceManager.createLabel("description");
        moneyLabelIntro.setWrap(true);
        moneyLabelIntro.setAlignment(Align.center);
        moneyLabelIntro.setText("сначала купи категорию");

        moneyLabel = new GeneralLabel("money_panel", 100, 0);

        buyButton = InterfaceManager.createTextButton("simple");
        buyButton.setText("Купить");
        buyButton.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Guards against a click arriving before any category has been assigned.
                if(info != null) {
                    // buyCategory returns whether the purchase went through. A false result leaves
                    // the window open and plays the error sound.
                    if(DataManager.getData().buyCategory(info)) {
                        // The listener is optional, so it is notified only when one was set. It is
                        // called before the window closes and before the data is saved.
                        if(catBuyListener != null){
                            catBuyListener.categoryBought(info);
                        }
                        MoneyRequiredWindow.this.close();
                        // Saving after a successful buy keeps the purchase stored. A failed
                        // attempt causes no save.
                        DataManager.saveData();
                    }else{
                        SoundManager.playErrorPaySound();
                    }
                }
            }
        });

        mainTable.add(moneyLabelIntro).height(100).width(700).padBottom(20).row();
        mainTable.add(moneyLabel).height(120).width(400).padBottom(20).row();
        mainTable.add(buyButton).height(130).width(600).row();
    }


    private void setMoney(int money) {
        moneyLabel.setValue(money);
    }

    /**
     * Implemented by the caller so it can react when this window completes a purchase, for example
     * by updating the view of that category.
     */
    public interface CatBuyListener{
        void categoryBought(PFCategoryInfo info);
    }
}
