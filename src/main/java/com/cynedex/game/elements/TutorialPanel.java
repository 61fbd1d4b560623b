/*
 * An Actor that shows one of four tutorial pages over a panel background, each made of a localized
 * title, a close button and one animated figure. setPageIndex picks the page, restarts that page's
 * animation and sets its title; act advances only that animation, and only while fully open; draw
 * renders only that page. Like the message panel it fades in and out through a small state
 * machine, and closing also stops two SoundManager sounds. hit sends touches first to the close
 * button, then to the stars on page 3, and otherwise keeps them on the panel. The setters place
 * every child by hand because the panel has no child actors.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.tutorialelems.AnimatedDragFig;
import com.cynedex.game.elements.tutorialelems.AnimatedLever;
import com.cynedex.game.elements.tutorialelems.AnimatedStars;
import com.cynedex.game.elements.tutorialelems.AnimatedTouchFig;

/**
 * Show tutorial page. Has open/hide animation.
 */
public class TutorialPanel extends Actor {
    /**
     * Height of the title strip, also used to offset the 100x100 close button from the right and
     * top edges.
     */
    private static final float CLOSE_BUTTON_SIZE = 160.0f;
    private static final float CLOSE_BUTTON_PAD = 30.0f;
    private static final float ANIM_TIME = 0.4f;
    private static final float ANIM_PAD = 30.0f;

    /**
     * Index 0 is touch, 1 drag, 2 lever and 3 stars. act and draw send any other value to the
     * stars page, while setPageIndex leaves the title unchanged for it.
     */
    private int pageIndex = 0;
    private float time = 0;
    private State state = State.HIDE;

    private Drawable background;
    private Label curNameLabel;
    private Button closeButton;

    private boolean isTouched = false;

    private AnimatedTouchFig animatedTouchFig;
    private AnimatedDragFig animatedDragFig;
    private AnimatedLever animatedLever;
    private AnimatedStars animatedStars;

    public TutorialPanel() {
        prepareTable();
        setVisible(false);
        getColor().a = 0.0f;
    }

    /**
     * Prepares table layout.
     */
    private void prepareTable() {
        curNameLabel = InterfaceManager.createSimpleLabel();
        curNameLabel.setText("Title");
        curNameLabel.setAlignment(Align.center);
        curNameLabel.setHeight(CLOSE_BUTTON_SIZE);

        closeButton = InterfaceManager.createCloseButton();
        closeButton.setWidth(100);
        closeButton.setHeight(100);

        animatedTouchFig = new AnimatedTouchFig();
        animatedDragFig = new AnimatedDragFig();
        animatedLever = new AnimatedLever();
        animatedStars = new AnimatedStars();

        background = InterfaceManager.createCentralPanelDrawable();

        // Gives the anonymous listener a reference to this panel so it can call close.
        final TutorialPanel panel = this;

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                panel.close();
            }
        });

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true tells scene2d the panel handles this pointer, so it also receives
                // the matching touchUp.
                isTouched = true;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isTouched = false;
            }
        });

        // Reset all animation at start.
        animatedTouchFig.resetAnimation();
        animatedDragFig.resetAnimation();
        animatedLever.resetAnimation();
        animatedStars.resetAnimation();
    }

    /**
     * Make visible panel.
     */
    public void open() {
        // Has no state check: each call resets alpha to 0 and starts a new fade-in, even while a
        // fade is already running.
        setVisible(true);
        getColor().a = 0.0f;
        addAction(Actions.fadeIn(ANIM_TIME, Interpolation.linear));
        state = State.ANIM_TO_OPEN;
    }

    /**
     * Make panel invisible.
     */
    public void close() {
        getColor().a = 1.0f;
        addAction(Actions.fadeOut(ANIM_TIME, Interpolation.linear));
        state = State.ANIM_TO_HIDE;
        // Stops the two sounds so none keeps playing after the panel starts closing.
        SoundManager.stopBrokes();
        SoundManager.stopScroll();
    }

    /**
     * Set page index. Different pages has
     * different headers to display and animation to show.
     * @param index - page index;
     */
    public void setPageIndex(int index) {
        // Each page restarts its animation on selection, so reopening a page replays it from the
        // beginning.
        pageIndex = index;

        // Setting title and selecting animation on current page.

        if (index == 0) {
            animatedTouchFig.resetAnimation();
            curNameLabel.setText(LanguageManager.getSen("ModeTouchTut"));
        }

        if (index == 1) {
            animatedDragFig.resetAnimation();
            curNameLabel.setText(LanguageManager.getSen("ModeDragTut"));
        }

        if (index == 2) {
            animatedLever.resetAnimation();
            curNameLabel.setText(LanguageManager.getSen("ModeSelectionTut"));
        }

        if (index == 3) {
            animatedStars.resetAnimation();
            curNameLabel.setText(LanguageManager.getSen("StarsTut"));
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (state != State.HIDE) {

            // Close button offset inside the panel.
            float crossCorrectionX = (getWidth() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD);
            float crossCorrectionY = getHeight() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD;

            // The hit point is in panel-local coordinates, so the offset is subtracted to make it
            // local to the button.
            Actor tappedActor = closeButton.hit(x - crossCorrectionX, y - crossCorrectionY, touchable);
            if (tappedActor == null) {
                if (pageIndex == 3) {

                    // Handle tapping on stars, if stars page is displaying.
                    Actor actor = animatedStars.hit(x - CLOSE_BUTTON_PAD, y - CLOSE_BUTTON_PAD, touchable);
                    if (actor != null) {
                        return actor;
                    }
                }
                // Touches that miss the button and stars stay on the panel, so actors below do not
                // receive them.
                return this;
            } else {
                return tappedActor;
            }
        }
        return null;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);

        curNameLabel.setWidth(width);
        // Recomputed from the current x because a new width moves the right edge, using the same
        // formula as setX.
        closeButton.setX(getX() + (getWidth() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD));

        // Animation widths
        float animationWidth = width - CLOSE_BUTTON_PAD - CLOSE_BUTTON_PAD;

        animatedTouchFig.setWidth(animationWidth);
        animatedDragFig.setWidth(animationWidth);
        animatedLever.setWidth(animationWidth);
        animatedStars.setWidth(animationWidth);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);

        float curNamePos = getHeight() - CLOSE_BUTTON_SIZE;
        curNameLabel.setY(getY() + curNamePos);
        // The button sits 30 px above the bottom of the title strip; for a height of 600 its
        // bottom is at y + 470.
        closeButton.setY(getY() + curNamePos + CLOSE_BUTTON_PAD);

        // Animation heights
        float animationHeight = height - CLOSE_BUTTON_SIZE - CLOSE_BUTTON_PAD - CLOSE_BUTTON_PAD;

        animatedTouchFig.setHeight(animationHeight);
        animatedDragFig.setHeight(animationHeight);
        animatedLever.setHeight(animationHeight);
        animatedStars.setHeight(animationHeight);
    }

    @Override
    public void setX(float x) {
        super.setX(x);

        curNameLabel.setX(x);
        closeButton.setX(x + (getWidth() - CLOSE_BUTTON_SIZE) + CLOSE_BUTTON_PAD);

        // Animation positions
        animatedTouchFig.setX(x + CLOSE_BUTTON_PAD);
        animatedDragFig.setX(x + CLOSE_BUTTON_PAD);
        animatedLever.setX(x + CLOSE_BUTTON_PAD);
        animatedStars.setX(x + CLOSE_BUTTON_PAD);
    }

    @Override
    public void setY(float y) {
        super.setY(y);

        float curNamePos = getHeight() - CLOSE_BUTTON_SIZE;
        curNameLabel.setY(y + curNamePos);
        closeButton.setY(y + curNamePos + CLOSE_BUTTON_PAD);

        // Animation positions
        animatedTouchFig.setY(y + CLOSE_BUTTON_PAD);
        animatedDragFig.setY(y + CLOSE_BUTTON_PAD);
        animatedLever.setY(y + CLOSE_BUTTON_PAD);
        animatedStars.setY(y + CLOSE_BUTTON_PAD);

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        curNameLabel.act(delta);
        closeButton.act(delta);

        if (state == State.ANIM_TO_OPEN && !hasActions()) {
            state = State.OPEN;
        }

        if (state == State.ANIM_TO_HIDE && !hasActions()) {
            state = State.HIDE;
            setVisible(false);
        }

        // Animations do not advance during fades, so they stay frozen while the panel fades in or
        // out.
        if (state == State.OPEN) {
            if (pageIndex == 0) {
                animatedTouchFig.act(delta);
            } else if (pageIndex == 1) {
                animatedDragFig.act(delta);
            } else if (pageIndex == 2) {
                animatedLever.act(delta);
            } else {
                animatedStars.act(delta);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color);

        super.draw(batch, parentAlpha);

        background.draw(batch, getX(), getY(), getWidth(), getHeight());

        curNameLabel.setColor(color);
        curNameLabel.draw(batch, parentAlpha);

        closeButton.setColor(color);
        closeButton.draw(batch, parentAlpha);

        // Only the current page's figure is drawn, tinted with the panel colour so it fades with
        // the panel.
        if (pageIndex == 0) {
            animatedTouchFig.setColor(color);
            animatedTouchFig.draw(batch, parentAlpha);
        } else if (pageIndex == 1) {
            animatedDragFig.setColor(color);
            animatedDragFig.draw(batch, parentAlpha);
        } else if (pageIndex == 2) {
            animatedLever.setColor(color);
            animatedLever.draw(batch, parentAlpha);
        } else {
            animatedStars.setColor(color);
            animatedStars.draw(batch, parentAlpha);
        }

        // Resets the batch to opaque white so later draws are not tinted by this panel.
        batch.setColor(1, 1, 1, 1);
    }

    @Override
    public void drawDebug(ShapeRenderer shapes) {
        super.drawDebug(shapes);

        // Only the stars page adds its own debug outlines, matching the page whose hit areas hit
        // checks.
        if (pageIndex == 3) {
            animatedStars.drawDebug(shapes);
        }
    }

    /**
     * Disposes all resources.
     */
    public void dispose() {
        // Releases the four animated figures created in prepareTable.
        animatedTouchFig.dispose();
        animatedDragFig.dispose();
        animatedLever.dispose();
        animatedStars.dispose();
    }

    /**
     * Panel states to control panel activity.
     */
    private enum State {
        HIDE, OPEN, ANIM_TO_OPEN, ANIM_TO_HIDE
    }
}
