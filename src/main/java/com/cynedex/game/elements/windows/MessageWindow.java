/*
 * Builds a reusable message window whose wrapped, centered description label starts empty, in the
 * default shop style or a given one, and is filled later through setDescription.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class MessageWindow extends MyWindow {
    private Label descLabel;

    public MessageWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        prepareTable();
    }

    public MessageWindow(String styleName){
        super(LoadingManager.getMainSkin(), styleName);
        prepareTable();
    }

    /**
     * Works only after construction, because prepareTable creates descLabel; each call replaces
     * the previous text.
     */
    public void setDescription(String desc){
        descLabel.setText(desc);
    }

    private void prepareTable(){
        Table mainTable=getMainTable();
        descLabel = InterfaceManager.createLabel("description");
        descLabel.setAlignment(Align.center);
        descLabel.setWrap(true);
        mainTable.add(descLabel).width(800).row();
    }
}
