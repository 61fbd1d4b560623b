/*
 * Plays a tutorial demo in which a drawn hand slides in, presses on a PieceFigure built from the
 * sheep texture, holds, lets go and slides back out. act advances one clock through three phases:
 * approach until splittingTime, hold until endTime, and retreat until MAX_TIME, after which it
 * freezes. The touchDown and touchUp calls on the piece figure fire once each, guarded by
 * isTouchStarted and isTouchFinished, and isHandDown picks the hand sprite in draw. The position
 * and size setters copy each value onto the piece figure so both share one frame, and
 * resetAnimation restores the start state for a replay.
 */
package com.cynedex.game.elements.tutorialelems;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.PieceManager;
import com.cynedex.game.elements.PieceFigure;

public class AnimatedTouchFig extends Actor {

    /**
     * Total length in seconds; once time passes it, act returns before moving the figure or the
     * hand.
     */
    private static float MAX_TIME = 8f;

    private float time = 0f;

    private Pixmap currentPixmap = null;
    private boolean isTouchStarted = false;
    private boolean isTouchFinished = false;

    /**
     * Length of the approach, and the moment the touch at (splittingX, splittingY) is sent to the
     * piece figure.
     */
    private float splittingTime = 1f;
    private float splittingX = 600;
    private float splittingY = 200;

    /**
     * Moment of release; the retreat runs from here to MAX_TIME, which is 2 seconds with these
     * values.
     */
    private float endTime = 6;

    private float handX0 = 600;
    private float handY0 = -600;

    private float handX1 = 500;
    private float handY1 = -400;

    private float handX = 0;
    private float handY = 0;

    private boolean isHandDown = false;

    private final float handW = 800;
    private final float handH = 1200;

    private PieceFigure animatedPieceFigure;
    private TextureRegion handUp;
    private TextureRegion handDown;

    public AnimatedTouchFig() {
        animatedPieceFigure = new PieceFigure();
        currentPixmap = PieceManager.extractPixmapFromTextureRegion(
                new TextureRegion(LoadingManager.getSheepTexture()));
        animatedPieceFigure.init(currentPixmap);
        animatedPieceFigure.setMovingMode(false);
        animatedPieceFigure.lowsplit(0);

        handUp = new TextureRegion(LoadingManager.getHandUp());
        handDown = new TextureRegion(LoadingManager.getHandDown());
    }


    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        animatedPieceFigure.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        animatedPieceFigure.setHeight(height);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        animatedPieceFigure.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        animatedPieceFigure.setY(y);
    }

    public void resetAnimation() {
        animatedPieceFigure.reset();
        animatedPieceFigure.resetHolding();
        animatedPieceFigure.lowsplit(0);
        time = 0f;
        isTouchStarted = false;
        isTouchFinished = false;
        isHandDown = false;
        handX = handX0;
        handY = handY0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (time > MAX_TIME) return;
        animatedPieceFigure.act(delta);
        time = time + delta;
        float f;
        if (isTouchStarted) {
            if (isTouchFinished) {
                // Retreat: f goes from 0 at endTime to 1 at MAX_TIME. At time 7, f is 0.5 and the
                // hand is at (550, -500), halfway back to its start.
                f = (time - endTime) / (MAX_TIME - endTime);
                handX = handX1 + (handX0 - handX1) * f;
                handY = handY1 + (handY0 - handY1) * f;

            } else {
                handX = handX1;
                handY = handY1;
            }
        } else {
            // Approach: at time 0.5, f is 0.5, giving (550, -500). The flags below flip only after
            // this step, so on the frame that crosses 1 second f can be slightly above 1, and the
            // next frame pins the hand to (500, -400).
            f = time / splittingTime;
            handX = handX0 + (handX1 - handX0) * f;
            handY = handY0 + (handY1 - handY0) * f;
        }
        if (!isTouchStarted && time >= splittingTime) {
            isTouchStarted = true;
            animatedPieceFigure.touchDown(splittingX, splittingY);
            isHandDown = true;
        }
        if (!isTouchFinished && time >= endTime) {
            isTouchFinished = true;
            animatedPieceFigure.touchUp();
            isHandDown = false;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        animatedPieceFigure.setColor(c);
        animatedPieceFigure.draw(batch, parentAlpha);
        // Tints the hand with the actor colour, then resets the batch to white so later draws are
        // not tinted.
        batch.setColor(c);
        if(isHandDown){
            batch.draw(handDown, handX, handY, handW, handH);
        } else {
            batch.draw(handUp, handX, handY, handW, handH);
        }
        batch.setColor(1, 1, 1, 1);
    }

    public void dispose() {
        currentPixmap.dispose();
    }

}
