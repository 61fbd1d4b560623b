/*
 * A three-choice rating window for a category: each button stores -1, 0 or 1 in likeAccess and
 * closes the window. Callers read the answer through getLikeAccess once the window has closed.
 */
package com.cynedex.game.elements.windows.analytics;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class LikeWindow extends MyWindow {

    /**
     * Holds -1 (disliked), 0 (neutral) or 1 (liked). Its default of 0 means that reading it before
     * any click looks the same as the neutral answer.
     */
    private int likeAccess;

    public LikeWindow() {
        super(LoadingManager.getMainSkin(), "winner");
        prepareTable();
        setTitle("ПОНРАВИЛАСЬ КАТЕГОРИЯ?");
        setWidth(800);
        setHeight(800);
        setX(140);
        setY(560);
    }

    private void prepareTable() {
        Table mainTable = getMainTable();
        TextButton dislikeButton = InterfaceManager.createTextButton("bigbutton");
        dislikeButton.setText("Не понравилась");
        dislikeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The choice is written before close(), so whatever runs on closing can already
                // read it.
                likeAccess = -1;
                close();
            }
        });
        TextButton neutralButton = InterfaceManager.createTextButton("bigbutton");
        neutralButton.setText("Нейтральная");
        neutralButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                likeAccess = 0;
                close();
            }
        });
        TextButton likeButton = InterfaceManager.createTextButton("bigbutton");
        likeButton.setText("Классная");
        likeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                likeAccess = 1;
                close();
            }
        });

        // The rows are added in the order like, neutral, dislike, the reverse of the order the
        // buttons were created in. The positive answer therefore appears at the top.
        mainTable.add(likeButton).width(700).height(160).row();
        mainTable.add(neutralButton).width(700).height(160).padTop(30).row();
        mainTable.add(dislikeButton).width(700).height(160).padTop(30).row();
    }
    /**
     * Returns whatever the last click stored. The value is not reset between openings, so a reused
     * window keeps the previous answer until a new click.
     */
    public int getLikeAccess() {
        return likeAccess;
    }
}
