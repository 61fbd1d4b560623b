/*
 * Shows the player's money and three item panels, all read from DataManager's GameData when the
 * window is built. A buy click on any panel plays that panel's sound and rereads GameData to
 * refresh the money label. It then tells an optional BuyListener the new money, the item id and
 * its count, and asks the global AchieveListener to unlock firstPur. The plus button beside the
 * money and each panel's info button only forward clicks to listeners set from outside. Panel
 * counts refresh only when a caller invokes the matching update method.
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

public class ShopWindow extends MyWindow {
    private GeneralLabel moneyLabel;
    private ItemSubpanel wrongPanel;
    private ItemSubpanel secPanel;
    private ItemSubpanel bombPanel;
    /**
     * Both hooks start null and are checked at click time, so they can be set after construction.
     */
    private ClickListener plusClickListener=null;
    private BuyListener buyListener=null;

    public ShopWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        prepareTable();
        setTitle("ПОЛЕЗНЫЕ ПРЕДМЕТЫ");
    }

    /**
     * Changes only the label; GameData is left as it is.
     */
    public void setMoney(int money){
        moneyLabel.setValue(money);
    }
    public void addWrongClickListener(ClickListener listener){
        wrongPanel.addInfoClickListener(listener);
    }
    public void addSecClickListener(ClickListener listener){
        secPanel.addInfoClickListener(listener);
    }
    public void addBombClickListener(ClickListener listener){
        bombPanel.addInfoClickListener(listener);
    }

    private void prepareTable(){
        Table mainTable=getMainTable();
        GameData gameData= DataManager.getData();
        moneyLabel=new GeneralLabel("shop_money_panel", 150, 0, "greatLabel");
        // Wired to a wrapper rather than to plusClickListener itself, so a listener set later
        // through setPlusClickListener still takes effect.
        moneyLabel.addPlusButton(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               if (plusClickListener!=null)
                   plusClickListener.clicked(event,x, y);
            }
        } , 130, 10);
        moneyLabel.setValue(gameData.getMoney());
        wrongPanel=new ItemSubpanel(gameData.getWrondAnsItem(), 40, 30);
        wrongPanel.setBuyClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playBuyMolotSound();
                // GameData is fetched again so the label shows the money held at the moment this
                // handler runs, not the value read in prepareTable.
                GameData gameData=DataManager.getData();
                moneyLabel.setValue(gameData.getMoney());
                // The id wrongans matches one of the ids InfoWindow recognises for its
                // description.
                if (buyListener!=null)
                    buyListener.bought(gameData.getMoney(), "wrongans", gameData.getWrondAnsItem().getCount());
                // Called on every purchase, not only the first; how repeated unlocks of firstPur
                // are handled is left to the AchieveListener.
                AchieveListener achieveListener= ListenerManager.getAchieveListener();
                if (achieveListener!=null)
                    achieveListener.unlock("firstPur");
            }
        });
        secPanel=new ItemSubpanel(gameData.getSecondChanceItem(), 40, 40);
        secPanel.setBuyClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playBuyDiamondSound();
                GameData gameData=DataManager.getData();
                moneyLabel.setValue(gameData.getMoney());
                if (buyListener!=null)
                    buyListener.bought(gameData.getMoney(), "secondchance", gameData.getSecondChanceItem().getCount());
                AchieveListener achieveListener= ListenerManager.getAchieveListener();
                if (achieveListener!=null)
                    achieveListener.unlock("firstPur");
            }
        });
        bombPanel=new ItemSubpanel(gameData.getBombItem(), 30, 30);
        bombPanel.setBuyClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playBuyBombSound();
                GameData gameData=DataManager.getData();
                moneyLabel.setValue(gameData.getMoney());
                if (buyListener!=null)
                    buyListener.bought(gameData.getMoney(), "bomb", gameData.getBombItem().getCount());
                AchieveListener achieveListener= ListenerManager.getAchieveListener();
                if (achieveListener!=null)
                    achieveListener.unlock("firstPur");
            }
        });
        // Lays out one column: the money row first, then the panels in the order wrong answer,
        // second chance, bomb.
        mainTable.add(moneyLabel).height(150).width(700).padBottom(10).row();
        mainTable.add(wrongPanel).row();
        mainTable.add(secPanel).row();
        mainTable.add(bombPanel).row();
    }

    /**
     * The buy handlers in this class do not call these, so callers run them after an item count
     * changes.
     */
    public void updateWrongCount(){
        wrongPanel.updateCount();
    }

    public void updateSecChCount(){
        secPanel.updateCount();
    }

    public void updateBombCount(){
        bombPanel.updateCount();
    }

    public ClickListener getPlusClickListener() {
        return plusClickListener;
    }

    public void setPlusClickListener(ClickListener plusClickListener) {
        this.plusClickListener = plusClickListener;
    }

    /**
     * Receives the money after the purchase, the item id (wrongans, secondchance or bomb) and that
     * item's current count.
     */
    public interface BuyListener{
        void bought(int money, String id, int count);
    }

    public BuyListener getBuyListener() {
        return buyListener;
    }

    public void setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }
}
