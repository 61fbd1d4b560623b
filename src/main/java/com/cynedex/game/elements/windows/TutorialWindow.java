/*
 * Builds a modal window of four tutorial topic buttons stacked in one column. It only creates,
 * labels and lays out the buttons; what each one does comes from listeners that callers attach
 * through the four setters.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class TutorialWindow extends MyWindow {
    private TextButton baseToolButton;
    private TextButton dragButton;
    private TextButton starButton;
    private TextButton itemButton;

    public TutorialWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        // Modal, so input to actors outside the window is blocked while it is shown.
        setModal(true);
        prepareTable();
        setWidth(740);
        setHeight(800);
        setX(170);
        setY(600);
        setTitle("ПРОСТЫЕ ПРАВИЛА");
    }

    /**
     * Uses addListener, so each call adds another listener instead of replacing the last one, and
     * a click then fires all of them.
     */
    public void setBaseListener(ClickListener clickListener){
        baseToolButton.addListener(clickListener);
    }

    public void setDragListener(ClickListener clickListener){
        dragButton.addListener(clickListener);
    }

    public void setStarListener(ClickListener clickListener){
        starButton.addListener(clickListener);
    }

    public void setItemListener(ClickListener clickListener){
        itemButton.addListener(clickListener);
    }

    private void prepareTable(){
        Table mainTable=getMainTable();
        baseToolButton= InterfaceManager.createTextButton("tutorialOrange");
        baseToolButton.setText("главное правило");
        dragButton=InterfaceManager.createTextButton("tutorialGreen");
        dragButton.setText("раскрытие");
        starButton=InterfaceManager.createTextButton("tutorialGreen");
        starButton.setText("звезды");
        itemButton=InterfaceManager.createTextButton("tutorialYellow");
        itemButton.setText("предметы");
        // Rows are added in a different order than the buttons are created: drag, base rule,
        // items, stars from top to bottom.
        mainTable.add(dragButton).width(600).height(120).pad(10).row();
        mainTable.add(baseToolButton).width(600).height(120).pad(10).row();
        mainTable.add(itemButton).width(600).height(120).pad(10).row();
        mainTable.add(starButton).width(600).height(120).pad(10).row();
    }
}
