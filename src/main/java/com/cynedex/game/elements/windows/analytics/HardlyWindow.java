/*
 * A three-choice difficulty survey window: each of its three buttons writes its own code into
 * hardlyAccess and then closes the window. The caller reads the choice with getHardlyAccess after
 * the window closes. The codes are 0 for easy, 1 for normal and 2 for hard.
 */
package com.cynedex.game.elements.windows.analytics;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class HardlyWindow extends MyWindow {
    /**
     * Holds 0, 1 or 2 after a click. As an int field it starts at 0, so reading it before any
     * click gives the same value as the easy choice.
     */
    private int hardlyAccess;

    public HardlyWindow(){
        super(LoadingManager.getMainSkin(), "winner");
        // Builds the buttons before the size and position are set, so getMainTable must already
        // exist once the super constructor returns.
        prepareTable();
        setTitle("СЛОЖНАЯ БЫЛА КАТЕГОРИЯ?");
        setWidth(800);
        setHeight(800);
        setX(140);
        setY(560);
    }

    private void prepareTable() {
        Table mainTable = getMainTable();
        TextButton easyButton = InterfaceManager.createTextButton("bigbutton");
        easyButton.setText("Легкая");
        easyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The value is stored before close() is called, so any code reacting to the close
                // already sees the new choice.
                hardlyAccess = 0;
                close();
            }
        });
        TextButton normalButton = InterfaceManager.createTextButton("bigbutton");
        normalButton.setText("Нормальная");
        normalButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hardlyAccess = 1;
                close();
            }
        });
        TextButton hardButton = InterfaceManager.createTextButton("bigbutton");
        hardButton.setText("Сложная");
        hardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hardlyAccess = 2;
                close();
            }
        });

        // Buttons stack top to bottom in easy, normal, hard order, each 700x160 with 30 px gaps
        // between them.
        mainTable.add(easyButton).width(700).height(160).row();
        mainTable.add(normalButton).width(700).height(160).padTop(30).row();
        mainTable.add(hardButton).width(700).height(160).padTop(30).row();
    }



    public int getHardlyAccess() {
        return hardlyAccess;
    }

}
