/*
 * Shows a fixed-size, fixed-position window while an ad loads. Its only control is a cancel
 * button: a click calls AdsManager.cancelReward and then closes the window.
 */
package com.cynedex.game.elements.windows.ads;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.managers.AdsManager;

public class AdsWaitingWindow extends MyWindow {
    public AdsWaitingWindow(){
        super(LoadingManager.getMainSkin(), "orange_title");
        // The table is filled before the title and size are set.
        prepareTable();
        setTitle("Реклама загружается");
        setWidth(660);
        setHeight(380);
        setX(210);
        setY(770);
    }

    private void prepareTable(){
        Table mainTable = getMainTable();

        TextButton closeButton = InterfaceManager.createTextButton("simple");
        closeButton.setText("Отмена");
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The reward is cancelled through AdsManager first, and only then does the window
                // close itself.
                AdsManager.cancelReward();
                close();
            }
        });

        mainTable.add(closeButton).width(500).height(120);
    }
}
