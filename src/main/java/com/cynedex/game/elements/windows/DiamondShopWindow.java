/*
 * Shop window for buying the second-chance item, with a money panel and plus button on top and an
 * ItemSubpanel below. The plus button and the buy button both forward through fields read at click
 * time, so setPlusClickListener and setBuyListener can be called after construction. After a buy
 * click the window plays a sound and re-reads GameData to refresh the money shown. It then reports
 * the new money and item count to the BuyListener and asks the achievement listener to unlock
 * "firstPur".
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.itemelements.ItemSubpanel;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.managers.ListenerManager;
import com.cynedex.game.tools.data.GameData;

public class DiamondShopWindow extends MyWindow {

    private ItemSubpanel secPanel;

    private GeneralLabel moneyLabel;

    private ClickListener plusClickListener = null;

    private BuyListener buyListener = null;

    public void setMoney(int money){
        moneyLabel.setValue(money);
    }

    public void addSecClickListener(ClickListener listener){
        secPanel.addInfoClickListener(listener);
    }

    public DiamondShopWindow(){
        super(LoadingManager.getMainSkin(), "shop");

        prepareTable();
        setTitle("КУПИТЬ АЛМАЗ");
    }

    private void prepareTable(){
        Table mainTable = getMainTable();
        GameData data = DataManager.getData();

        moneyLabel = new GeneralLabel("shop_money_panel", 150, 0, "greatLabel");
        moneyLabel.addPlusButton(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Null until setPlusClickListener is called; afterwards the click is passed on
                // with its event and coordinates.
                if(plusClickListener != null) plusClickListener.clicked(event, x, y);
            }
        }, 130, 10);
        moneyLabel.setValue(data.getMoney());

        secPanel = new ItemSubpanel(data.getSecondChanceItem(), 40, 40);
        secPanel.setBuyClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playBuyDiamondSound();
                // Data is fetched again, not taken from prepareTable, so money and count reflect
                // the state when the listener runs.
                GameData data = DataManager.getData();
                moneyLabel.setValue(data.getMoney());
                if(buyListener != null){
                    buyListener.bought(data.getMoney(), "secondchance",
                            data.getSecondChanceItem().getCount());
                }
                AchieveListener achieveListener = ListenerManager.getAchieveListener();
                // Sent on every buy click, with no check that this is the first purchase.
                if(achieveListener != null) achieveListener.unlock("firstPur");
            }
        });

        mainTable.add(moneyLabel).height(150).width(700).padBottom(10).row();
        mainTable.add(secPanel).row();
    }

    public void updateSecChCount(){
        // Refreshes the subpanel's count display when the item count changes outside this window.
        secPanel.updateCount();
    }

    public ClickListener getPlusClickListener() {
        return plusClickListener;
    }

    public void setPlusClickListener(ClickListener plusClickListener) {
        this.plusClickListener = plusClickListener;
    }

    public BuyListener getBuyListener() {
        return buyListener;
    }

    public void setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    public interface BuyListener{
        void bought(int money, String name, int count);
    }

}
