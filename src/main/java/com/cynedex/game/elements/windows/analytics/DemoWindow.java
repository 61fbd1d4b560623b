/*
 * Shows a notice window with the dog drawing, a long wrapped description and a continue button. A
 * click on the button is passed to the listener given through setContinueClickListener. Unlike
 * AccountWindow, the call has no null check, so the listener must be set before the button can be
 * clicked.
 */
package com.cynedex.game.elements.windows.analytics;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.windows.addwin.DogMyWindow;

public class DemoWindow extends DogMyWindow {
    private ClickListener continueClickListener;

    public DemoWindow(){
        super(LoadingManager.getMainSkin(), "winner");
        prepareTable();
        setTitle("Пробная версия");
        setWidth(960);
        setHeight(1160);
        setX(60);
        // The bottom sits at y 200, and with a height of 1160 the top reaches 1360, where the dog
        // is drawn above it.
        setY(1280 - 1080);
    }

    private void prepareTable(){
        Table mainTable = getMainTable();

        Label description = InterfaceManager.createLabel("simple");
        description.setText("В данной версии игры категории открыты и могут измениться впоследствии. " +
                "Помогите собрать информацию о вас и какие категории вас заинтересовали, чтобы окончательная " +
                "версия игры была вам и другим интересна. Если хотите видеть какие-то категории, которых не " +
                "было в игре, опишите их в отзыве приложения.");
        // The wrap takes its line width of 900 from the cell added below.
        description.setWrap(true);

        TextButton continueButton = InterfaceManager.createTextButton("simple");
        continueButton.setText("Продолжить");
        continueButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This calls the listener directly, so it throws if setContinueClickListener has
                // not been called.
                continueClickListener.clicked(event, x, y);
            }
        });

        // The description cell has a fixed height of 700 whatever the text's wrapped length.
        mainTable.add(description).width(900).height(700).padBottom(60).row();
        mainTable.add(continueButton).width(600).height(140).row();
    }

    /**
     * Each call replaces the one stored listener.
     */
    public void setContinueClickListener(ClickListener clickListener){
        continueClickListener = clickListener;
    }
}
