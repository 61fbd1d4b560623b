/*
 * Shows where the bonus money from a win came from, in three rows: category, stars and season.
 * Each row is a centred caption beside a money panel. prepareTable creates the three GeneralLabel
 * panels inside the constructor, so the setters work any time after construction. Each setter
 * writes the count with a leading plus, so 12 becomes "+12".
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.labelactors.GeneralLabel;

public class DetailedWinnerWindow extends MyWindow {

    private GeneralLabel catMoneyLabel;
    private GeneralLabel starMoneyLabel;
    private GeneralLabel additionMoneyLabel;

    public void setCatMoneyCount(int count){
        catMoneyLabel.setText("+" + count);
    }

    public void setStarMoneyCount(int count){
        starMoneyLabel.setText("+" + count);
    }

    public void setAddMoneyCount(int count){
        additionMoneyLabel.setText("+" + count);
    }

    public DetailedWinnerWindow(){
        super(LoadingManager.getMainSkin(), "details");
        setTitle("ОТКУДА БОНУСЫ");
        prepareTable();
        // Fixed geometry: x 190 and width 700 span 190 to 890, which is centred on a stage 1080
        // wide; vertically the window covers 700 to 1300.
        setWidth(700);
        setHeight(600);
        setX(190);
        setY(700);
    }

    private void prepareTable(){
        Table mainTable = getMainTable();
        Label catLabel = InterfaceManager.createLabel("det_desc");
        catLabel.setAlignment(Align.center);
        catLabel.setText("за категорию");
        catMoneyLabel = new GeneralLabel("details_money_panel", 0, 70, "det_panel");
        Label starLabel = InterfaceManager.createLabel("det_desc");
        starLabel.setText("за звезды");
        starLabel.setAlignment(Align.center);
        starMoneyLabel = new GeneralLabel("details_money_panel", 0, 70, "det_panel");
        Label addLabel = InterfaceManager.createLabel("det_desc");
        addLabel.setText("за сезон");
        addLabel.setAlignment(Align.center);
        additionMoneyLabel = new GeneralLabel("details_money_panel", 0, 70, "det_panel");
        mainTable.add(catLabel).width(300).height(100).padBottom(30);
        mainTable.add(catMoneyLabel).width(320).height(100).padBottom(30).row();
        mainTable.add(starLabel).width(300).height(100).padBottom(30);
        mainTable.add(starMoneyLabel).width(320).height(100).padBottom(30).row();
        // The last row drops the 30 bottom padding the two rows above use.
        mainTable.add(addLabel).width(300).height(100);
        mainTable.add(additionMoneyLabel).width(320).height(100).row();
    }
}
