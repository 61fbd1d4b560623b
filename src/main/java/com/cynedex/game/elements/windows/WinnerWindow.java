/*
 * Shows a result window with a star count and three money amounts, each in its own row under a
 * caption. The constructor styles the window from the main skin and calls prepareTable, which
 * creates every label, panel and the button. After construction, callers pass values in through
 * the four setters and attach click handlers through addClickListener.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.labelactors.GeneralLabel;

public class WinnerWindow extends MyWindow {
    /**
     * These four panel fields are created in prepareTable during construction, so the setters can
     * be called on any constructed window.
     */
    private GeneralLabel starLabel;
    private GeneralLabel catMoneyLabel;
    private GeneralLabel starMoneyLabel;
    private GeneralLabel additionMoneyLabel;
    private TextButton textButton;

    /**
     * Each setter passes its int straight to its panel's setValue and keeps no copy, so the window
     * cannot read a value back.
     */
    public void setStarCount(int starCount){starLabel.setValue(starCount);}
    public void setCatMoneyCount(int catMoney){catMoneyLabel.setValue(catMoney);}
    public void setStarMoneyCount(int starMoney){starMoneyLabel.setValue(starMoney);}
    public void setAddMoneyCount(int addMoney){additionMoneyLabel.setValue(addMoney);}

    public WinnerWindow(){
        // The window style named "winner" is looked up in the main skin.
        super(LoadingManager.getMainSkin(), "winner");
        setTitle("Категория пройдена!");
        prepareTable();
    }

    private void prepareTable(){
        // Rows are added from top to bottom, and each add ends with row(), so the table is a
        // single column.
        Table mainTable = getMainTable();


        Label congrLabel = InterfaceManager.createLabel("textLabel");
        congrLabel.setAlignment(Align.center);
        congrLabel.setWrap(true);
        congrLabel.setText("Поздравляем! Вы прошли категорию!");

        // The star panel uses the same numeric arguments and label style as the three money panels
        // below it.
        starLabel = new GeneralLabel("star_panel", 0, 100, "birmiddle");

        Label catLabel = InterfaceManager.createLabel("birmiddle");
        catLabel.setAlignment(Align.center);
        catLabel.setText("Бонус за прохождение категории");
        catLabel.setWrap(true);

        // The money panels are built with the same arguments, so the three rows look alike and
        // only their captions differ.
        catMoneyLabel = new GeneralLabel("shop_cost_panel", 0, 100, "birmiddle");

        // This local caption shares the field's name, so the field is assigned through this.
        // below, where the caption is added, then the field.
        Label starMoneyLabel = InterfaceManager.createLabel("birmiddle");
        starMoneyLabel.setText("Бонус за звезды");
        starMoneyLabel.setAlignment(Align.center);

        this.starMoneyLabel = new GeneralLabel("shop_cost_panel", 0, 100, "birmiddle");

        Label additionMoneyLabel = InterfaceManager.createLabel("birmiddle");
        additionMoneyLabel.setText("Сезонный бонус");
        additionMoneyLabel.setAlignment(Align.center);

        this.additionMoneyLabel = new GeneralLabel("shop_cost_panel", 0, 100, "birmiddle");



        Label descrLabel = InterfaceManager.createLabel("whitemiddle");
        descrLabel.setAlignment(Align.center);
        descrLabel.setWrap(true);
        descrLabel.setText("Нажмите \"Продолжить\", чтобы выбрать новую категорию.");

        textButton = InterfaceManager.createTextButton("Продолжить", "simple");

        // Captions get width 600 and value panels 350 by 70, so each caption lines up above its
        // value with padTop 30 before it and 10 after.
        mainTable.add(congrLabel).width(600).padBottom(40).row();

        mainTable.add(starLabel).width(350).height(70).row();
        mainTable.add(catLabel).width(600).padTop(30).row();
        mainTable.add(catMoneyLabel).width(350).height(70).padTop(10).row();
        mainTable.add(starMoneyLabel).width(600).padTop(30).row();
        mainTable.add(this.starMoneyLabel).width(350).height(70).padTop(10).row();
        mainTable.add(additionMoneyLabel).width(600).padTop(30).row();
        mainTable.add(this.additionMoneyLabel).width(350).height(70).padTop(10).row();

         // Wrapping works only because the cell sets a width of 550; without it the wrapped text
         // would have no width to break against.
         mainTable.add(descrLabel).width(550).padTop(60).padBottom(20).row();
        mainTable.add(textButton).width(500).height(120).row();
    }

    /**
     * Each call adds another listener to the continue button, and every one of them fires on a
     * click.
     */
    public void addClickListener(ClickListener listener){
        textButton.addListener(listener);
    }
}
