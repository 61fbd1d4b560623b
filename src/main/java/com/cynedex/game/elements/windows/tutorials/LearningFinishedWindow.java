/*
 * A window shown when the tutorial is finished, with a fixed congratulation line and a Play
 * button. The button gets no listener here, so callers fetch it with getOkButton and attach their
 * own click handling.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class LearningFinishedWindow extends MyWindow {
    /**
     * Created in prepareTable during construction, so getOkButton never returns null once the
     * object exists.
     */
    private TextButton okButton;

    /**
     * Exposes the button so the owner can decide what happens when the player presses Play.
     */
    public TextButton getOkButton() {
        return okButton;
    }

    public LearningFinishedWindow(){
        super(LoadingManager.getMainSkin(), "winner");
        prepareTable();
        setTitle("СУПЕР!");
        setWidth(800);
        setHeight(700);
        setX(140);
        setY(610);
    }

    private void prepareTable() {
        Table mainTable = getMainTable();
        Label tickLabel = InterfaceManager.createLabel("description");
        tickLabel.setWrap(true);
        tickLabel.setAlignment(Align.center);
        tickLabel.setText("Обучение пройдено! Пора приступить к реальным категориям!");

        okButton = InterfaceManager.createTextButton("bigbutton");
        okButton.setText("Играть");

        // The label row is 240 high to leave room for the wrapped two-sentence text. The button
        // row below keeps the same 700 width.
        mainTable.add(tickLabel).width(700).height(240).padTop(30).row();
        mainTable.add(okButton).width(700).height(160).padTop(30).row();
    }
}
