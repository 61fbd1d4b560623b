/*
 * A modal tutorial window that plays an AnimatedDragFig animation. The window advances the
 * animation only while it is open and restarts it whenever it closes. In draw it copies the
 * content table's color onto the animation, so the animation fades with the window's content.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.tutorialelems.AnimatedDragFig;

public class AnimatedDragWindow extends MyWindow {
    private AnimatedDragFig animated;

    /**
     * Has the same effect as startAnimate; both just restart the figure's animation.
     */
    public void resetAnimation(){
        animated.resetAnimation();
    }

    public AnimatedDragWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        setModal(true);
        Table mainTable = getMainTable();
        animated = new AnimatedDragFig();
        animated.resetAnimation();

        setX(50);
        setY(400);
        setWidth(980);
        setHeight(1050);
        animated.setX(140);
        animated.setY(450);
        animated.setWidth(800);
        animated.setHeight(800);
        // The table cell sets the figure's size to 800x800 for layout, matching the size set
        // directly on the actor above.
        mainTable.add(animated).width(800).height(800);
        setTitle("РАСКРЫТИЕ");
        // The content starts fully transparent. Since draw copies this color to the animation, the
        // figure is also invisible until the table's alpha is raised.
        mainTable.getColor().a = 0;
    }

    public void startAnimate() {
        animated.resetAnimation();
    }

    @Override
    public void close() {
        super.close();
        // Resetting on close means the next opening plays from the beginning instead of resuming
        // mid-way.
        animated.resetAnimation();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Time is passed to the animation only while the window is open, so a hidden window does
        // not use up its animation.
        if(super.isOpened()) {
            animated.act(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // the animation fades together with the window content
        animated.setColor(getMainTable().getColor());
        super.draw(batch, parentAlpha);
    }

    /**
     * Not called anywhere in this window, so the owner must call it to dispose the figure.
     */
    public void dispose(){
        animated.dispose();
    }
}
