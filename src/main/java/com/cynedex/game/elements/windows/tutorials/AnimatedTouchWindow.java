/*
 * A modal tutorial window that demonstrates the touch mode with an AnimatedTouchFig. While open,
 * it forwards act time to the figure and, on every draw, copies the content table's color onto it,
 * so the figure follows the window's fade. Closing the window rewinds the animation.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.tutorialelems.AnimatedTouchFig;

public class AnimatedTouchWindow extends MyWindow {
    private AnimatedTouchFig animated;

    /**
     * Restarts the figure, which has the same effect as startAnimate.
     */
    public void resetAnimation(){
        animated.resetAnimation();
    }

    public AnimatedTouchWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        setModal(true);
        Table mainTable = getMainTable();
        animated = new AnimatedTouchFig();
        // Resetting here puts the figure at its first frame before the window is shown for the
        // first time.
        animated.resetAnimation();

        setX(50);
        setY(400);
        setWidth(980);
        setHeight(1050);
        animated.setX(140);
        animated.setY(450);
        animated.setWidth(800);
        animated.setHeight(800);
        mainTable.add(animated).width(800).height(800);
        setTitle("РЕЖИМ TOUCH");


        // Starts transparent; the figure inherits this alpha in draw, so it stays hidden along
        // with the rest of the content.
        mainTable.getColor().a = 0;
    }

    public void startAnimate() {
        animated.resetAnimation();
    }

    @Override
    public void close() {
        super.close();
        // Rewinds after closing so every showing starts at the beginning.
        animated.resetAnimation();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Only an open window moves the animation forward.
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
     * The window never calls this itself, so the owner is responsible for disposing the figure.
     */
    public void dispose(){
        animated.dispose();
    }
}
