/*
 * A modal tutorial window that plays an AnimatedLever animation. The animation is ticked only
 * while the window is open and is reset whenever it closes. The content table's color is copied
 * onto the lever on every draw, so it fades together with the window's contents.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.tutorialelems.AnimatedLever;

public class AnimatedModeWindow  extends MyWindow {
    private AnimatedLever animated;


    public AnimatedModeWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        setModal(true);
        Table mainTable = getMainTable();
        animated = new AnimatedLever();
        animated.resetAnimation();

        setX(50);
        setY(400);
        setWidth(980);
        // This window is 150 px taller than the other animated tutorial windows, to fit the
        // 920x920 lever cell.
        setHeight(1200);
        animated.setX(80);
        animated.setY(450);
        animated.setWidth(920);
        animated.setHeight(920);
        mainTable.add(animated).width(920).height(920);
        setTitle("СМЕНА РЕЖИМА");


        // Starting at zero alpha also hides the lever, because draw gives it the table's color.
        mainTable.getColor().a = 0;
    }

    public void startAnimate() {
        animated.resetAnimation();
    }

    @Override
    public void close() {
        super.close();
        // Called after super.close(), so the next opening shows the animation from its first
        // frame.
        animated.resetAnimation();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Skips advancing the lever while the window is closed.
        if(super.isOpened()) {
            animated.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        animated.setColor(getMainTable().getColor());
        super.draw(batch, parentAlpha);
    }

    /**
     * Passes disposal on to the lever. The owner has to call it, since the window never does.
     */
    public void dispose(){
        animated.dispose();
    }
}
