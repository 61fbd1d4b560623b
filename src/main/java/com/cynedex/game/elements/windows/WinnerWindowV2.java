/*
 * Shows a smaller result window with a star count and one money total instead of three separate
 * amounts. The three money setters only store values in fields, and updateGeneral adds them up and
 * writes the sum into the money panel. Callers must set all amounts and then call updateGeneral,
 * or the panel shows an old total. The getters return the stored breakdown. The details button and
 * the exit button each take their own listeners.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.labelactors.GeneralLabel;

public class WinnerWindowV2 extends MyWindow {
    private GeneralLabel starLabel;
    private GeneralLabel moneyLabel;
    private Button detailsButton;
    private TextButton textButton;

    /**
     * These start at 0, so calling updateGeneral before any setter shows "+0".
     */
    private int catMoney = 0;
    private int starMoney = 0;
    private int seasonMoney = 0;

    /**
     * The star count goes to the label at once with a plus sign, for example 3 becomes "+3"; no
     * update call is needed.
     */
    public void setStarCount(int starCount){starLabel.setText("+" + starCount);}
    public void setCatMoneyCount(int catMoney){this.catMoney = catMoney;}
    public void setStarMoneyCount(int starMoney){this.starMoney = starMoney;}
    public void setAddMoneyCount(int addMoney){this.seasonMoney = addMoney;}
    /**
     * Example: cat 100, star 30 and season 20 give "+150".
     */
    public void updateGeneral(){
        moneyLabel.setText("+" + (catMoney + starMoney + seasonMoney));
    }

    public int getCatMoney(){return catMoney;}
    public int getStarMoney(){return starMoney;}
    public int getSeasonMoney(){return seasonMoney;}

    public WinnerWindowV2(){
        super(LoadingManager.getMainSkin(), "winner");
        setTitle("КАТЕГОРИЯ ПРОЙДЕНА");
        prepareTable();
    }

    private void prepareTable(){
        Table mainTable = getMainTable();

        Label congrLabell = InterfaceManager.createLabel("orangeLabel");
        Label surpliseBonusLabel = InterfaceManager.createLabel("diamondLabel");

        congrLabell.setText("ДА ТЫ ЗНАТОК!");
        congrLabell.setAlignment(Align.center);

        surpliseBonusLabel.setText("твои бонусы");
        surpliseBonusLabel.setAlignment(Align.center);

        // The star and money panels are built with different numeric arguments and skin names from
        // those in WinnerWindow.
        starLabel = new GeneralLabel("winner_star_panel", 50, 0, "det_panel");
        moneyLabel = new GeneralLabel("winner_money_panel", 70, 0, "det_panel");
        detailsButton = InterfaceManager.createButton("details");
        // The "\n" splits the button caption over two lines.
        textButton = InterfaceManager.createTextButton("пройти новую\nкатегорию", "winner_exit");

        // Every full-width row uses colspan(2) because the third row puts two panels side by side.
        mainTable.add(congrLabell).width(200).height(80).colspan(2).row();
        mainTable.add(surpliseBonusLabel).width(200).height(80).colspan(2).row();
        // There is no row() here, so the money panel goes into the same row, 20 units to the
        // right.
        mainTable.add(starLabel).width(280).height(90).padTop(20).padRight(20);
        mainTable.add(moneyLabel).width(300).height(90).padTop(20).row();
        mainTable.add(detailsButton).width(100).height(100).align(Align.center).padTop(20).colspan(2).row();
        mainTable.add(textButton).width(500).height(150).colspan(2).padTop(30).row();

    }

    /**
     * This listener is added only to the details button, never to the exit button.
     */
    public void addDetailesClickListener(ClickListener listener){
        detailsButton.addListener(listener);
    }

    public void addClickListener(ClickListener listener){
        textButton.addListener(listener);
    }
}
