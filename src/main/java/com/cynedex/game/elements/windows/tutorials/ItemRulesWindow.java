/*
 * A modal tutorial window with one fixed, wrapped line of text explaining that items can be bought
 * with coins to make categories easier.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class ItemRulesWindow  extends MyWindow {

    public ItemRulesWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        setModal(true);
        Label tickLabel = InterfaceManager.createLabel("description");
        tickLabel.setWrap(true);
        tickLabel.setAlignment(Align.center);
        tickLabel.setText("покупай предметы за монеты, чтобы упростить прохождение категорий");
        Table mainTable = getMainTable();

        // The cell is 900 wide, so the label wraps inside the 980-wide window.
        mainTable.add(tickLabel).width(900);

        setX(50);
        setY(760);
        setWidth(980);
        setHeight(440);
        setTitle("ПРЕДМЕТЫ");


        // The content starts transparent, so the text is not seen until the table's alpha is
        // raised.
        mainTable.getColor().a = 0;
    }

}
