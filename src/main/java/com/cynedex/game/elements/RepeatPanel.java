/*
 * A modal panel offering to repeat an attempt. It holds a title label, a close button, and a table
 * with a wrapped description and a text button, all drawn over one background drawable. The
 * children are never added to a group, so the panel does that work itself: it positions them in
 * its setX/setY/setWidth/setHeight overrides, acts the label and button, draws each child and
 * routes touches to them in hit(). open() and close() start a fade action and an animated state,
 * which act() settles into OPEN or HIDE once no actions remain.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.screens.MainScreen;

public class RepeatPanel extends Actor {
    /**
     * Height of the title strip; the close button sits CLOSE_BUTTON_SIZE - CLOSE_BUTTON_PAD (90)
     * units in from the right and top edges, so a 70-unit button ends 20 units short of them.
     */
    private static final float CLOSE_BUTTON_SIZE = 110f;
    private static final float CLOSE_BUTTON_PAD = 20f;

    private float time = 0;
    private static final float ANIM_TIME = .4f;
    /**
     * Inset of the central table from the left and bottom edges; the table is also 2 * ANIM_PAD
     * narrower and shorter, so the margin matches on the far sides.
     */
    private static final float ANIM_PAD = 10f;
    private State state;

    /**
     * Static, so a rewardObtain() call from anywhere is picked up by the next panel that acts, and
     * that panel clears it.
     */
    private static boolean isRewardObtain = false;

    private Label curNameLabel;
    private Button closeButton;

    private Drawable background;

    private RepeatListener repeatListener;

    private Table centralTable;

    private TextButton adsButton;

    public static void rewardObtain() {
        isRewardObtain = true;
    }

    public void setRepeatListener(RepeatListener repeatListener) {
        this.repeatListener = repeatListener;
    }

    public RepeatPanel() {
        super();
        state = State.HIDE;

        prepareTable();

        setVisible(false);
        // Starts hidden and transparent; hit() returns null while the state is HIDE.
        getColor().a = 0;
    }

    public void open() {
        setVisible(true);
        getColor().a = 0;
        // Alpha is forced to 0 first so the fade always runs from transparent to opaque over
        // ANIM_TIME.
        addAction(Actions.fadeIn(ANIM_TIME, Interpolation.linear));
        state = State.ANIM_TO_OPEN;
    }

    public void close() {
        // Alpha is forced to 1 so the fade-out always starts opaque; act() makes the panel
        // invisible once no actions remain.
        getColor().a = 1;
        addAction(Actions.fadeOut(ANIM_TIME, Interpolation.linear));
        state = State.ANIM_TO_HIDE;
    }

    private void prepareTable() {
        curNameLabel = InterfaceManager.createSimpleLabel();
        curNameLabel.setText(LanguageManager.getSen("RepeatTitle"));
        curNameLabel.setAlignment(Align.center);
        // setY puts the label in the top CLOSE_BUTTON_SIZE units of the panel, matching this
        // height.
        curNameLabel.setHeight(CLOSE_BUTTON_SIZE);

        closeButton = InterfaceManager.createCloseButton();
        closeButton.setWidth(70f);
        closeButton.setHeight(70f);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (repeatListener != null) {
                    repeatListener.cancelRepeated();
                }
                // Notifies cancellation before starting the fade-out; the listener is optional.
                close();
            }
        });

        background = InterfaceManager.createCentralPanelDrawable();

        centralTable = new Table();

        String desc = LanguageManager.getSen("RepeatDesc");
        Label descLabel = InterfaceManager.createSimpleLabel();
        descLabel.setWrap(true);
        descLabel.setText(desc);

        adsButton = InterfaceManager.createTextButton(LanguageManager.getSen("repeatButton"),
                "simple");
        adsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This click does not close the panel; closing comes from the close button or from
                // the rewardObtain() flag handled in act().
                if (repeatListener != null) {
                    RepeatPanel.this.repeatListener.repeated();
                }
            }
        });

        centralTable.add(descLabel).padBottom(60f).width(600f).row();
        centralTable.add(adsButton).padBottom(20f).width(700f).row();
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        curNameLabel.setWidth(width);
        // Uses getX() because only the width changed. Example: x = 0 and width = 800 put the
        // button at 710.
        closeButton.setX(getX() + getWidth() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD);
        centralTable.setWidth(width - ANIM_PAD * 2f);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        // With height 600 the label sits at y + 490 and the button at y + 510, and the table gets
        // the 470 units below the strip minus both ANIM_PAD margins.
        float deltaPad = getHeight() - CLOSE_BUTTON_SIZE;
        curNameLabel.setY(getY() + deltaPad);
        closeButton.setY(getY() + deltaPad + CLOSE_BUTTON_PAD);
        centralTable.setHeight(height - CLOSE_BUTTON_SIZE - ANIM_PAD * 2);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        curNameLabel.setX(x);
        // Child positions are always recomputed from the current size, so setWidth and setX give
        // the same layout in either order.
        float deltaPad = getWidth() - CLOSE_BUTTON_SIZE;
        closeButton.setX(x + deltaPad + CLOSE_BUTTON_PAD);
        centralTable.setX(x + ANIM_PAD);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        float deltaPad = getHeight() - CLOSE_BUTTON_SIZE;
        curNameLabel.setY(y + deltaPad);
        closeButton.setY(y + deltaPad + CLOSE_BUTTON_PAD);
        centralTable.setY(y + ANIM_PAD);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (state != State.HIDE) {
            // hit() receives panel-local coordinates, so these offsets repeat the layout math
            // without getX()/getY().
            float closeButtonX = getWidth() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD;
            float closeButtonY = getHeight() - CLOSE_BUTTON_SIZE + CLOSE_BUTTON_PAD;

            Actor closeActor = closeButton.hit(x - closeButtonX, y - closeButtonY, touchable);
            if (closeActor == null) {
                Actor centralActor = centralTable.hit(x - ANIM_PAD,
                        y - ANIM_PAD,
                        touchable);
                // Returning the label lets the touch bubble up to its TextButton, whose
                // ClickListener handles it. Any other point returns the panel itself, so the panel
                // takes touches that miss its buttons while it is shown.
                if (centralActor == adsButton.getLabel()) {
                    return centralActor;
                } else {
                    return this;
                }
            }
            return closeActor;
        }
        return null;
    }

    public void dispose() {

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The children have no stage, so the panel acts them itself.
        curNameLabel.act(delta);
        closeButton.act(delta);

        // A reward closes the panel and sets MainScreen.isWrongButtonsCancel; the static flag is
        // then cleared so this runs once.
        if (isRewardObtain) {
            close();
            MainScreen.isWrongButtonsCancel = true;
            isRewardObtain = false;
        }

        // The fade actions run in super.act(); when the queue is empty the animated state settles,
        // and only reaching HIDE makes the panel invisible.
        if (state == State.ANIM_TO_OPEN) {
            if (!hasActions()) {
                state = State.OPEN;
            }
        }
        if (state == State.ANIM_TO_HIDE) {
            if (!hasActions()) {
                state = State.HIDE;
                setVisible(false);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color);
        super.draw(batch, parentAlpha);

        // The batch already carries the actor colour, so the background's alpha follows the fade;
        // each child gets the same colour below.
        background.draw(batch, getX(), getY(), getWidth(), getHeight());

        curNameLabel.setColor(color);
        curNameLabel.draw(batch, parentAlpha);
        closeButton.setColor(color);
        closeButton.draw(batch, parentAlpha);

        centralTable.setColor(color);
        centralTable.draw(batch, parentAlpha);

        // Reset so later drawing does not inherit the panel's tint.
        batch.setColor(1, 1, 1, 1);
    }

    /**
     * ANIM_TO_OPEN and ANIM_TO_HIDE still count as shown for hit(); only HIDE ignores touches.
     */
    private enum State {
        HIDE, OPEN, ANIM_TO_OPEN, ANIM_TO_HIDE
    }
}
