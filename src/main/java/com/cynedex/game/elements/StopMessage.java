/*
 * An Actor that shows a localized heading and a wrapped description on a panel background, fading
 * in and out over 0.4 s. Because it is a plain Actor with no children, it lays out, advances and
 * draws its heading label and text table itself: the position and size setters place them, act
 * ticks the heading, and draw tints both with the actor's colour so they fade with it. open and
 * close start a fade only from a settled state, and act moves the state machine on once the fade
 * action has finished, hiding the actor after a fade-out.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LanguageManager;

/**
 * Message panel with a title and a description. Has open/hide fade animation.
 */
public class StopMessage extends Actor {
    /**
     * Used as the height of the heading strip along the top edge, not as a button size.
     */
    private static final float CLOSE_BUTTON_SIZE = 100.0f;
    private static final float CLOSE_BUTTON_PAD = 15.0f;
    private static final float ANIM_TIME = 0.4f;
    /**
     * Inner margin between the panel edge and the text table on the left, right and bottom.
     */
    private static final float ANIM_PAD = 10.0f;

    private float time = 0;
    /**
     * Starts HIDE to match the invisible, fully transparent state set in the constructor.
     */
    private State state = State.HIDE;

    private Drawable background;
    private Label curNameLabel;
    private Table centralTable;

    public StopMessage() {
        prepareTable();
        setVisible(false);
        // Zero alpha here means the first fadeIn starts from transparent.
        getColor().a = 0.0f;
    }

    /**
     * Make visible message.
     */
    public void open() {
        // Only acts from HIDE, so calls made while open or while either fade runs are ignored.
        if (state == State.HIDE) {
            setVisible(true);
            getColor().a = 0.0f;
            addAction(Actions.fadeIn(ANIM_TIME, Interpolation.linear));
            state = State.ANIM_TO_OPEN;
        }
    }

    /**
     * Make message invisible.
     */
    public void close() {
        // Only acts from OPEN, so a close during the fade-in is dropped and the panel still ends
        // up open.
        if (state == State.OPEN) {
            getColor().a = 1.0f;
            addAction(Actions.fadeOut(ANIM_TIME, Interpolation.linear));
            state = State.ANIM_TO_HIDE;
        }
    }

    /**
     * Prepares table layout.
     */
    private void prepareTable() {
        curNameLabel = InterfaceManager.createSimpleLabel();
        curNameLabel.setText(LanguageManager.getSen("FinishedTime"));
        curNameLabel.setAlignment(Align.center);
        curNameLabel.setHeight(CLOSE_BUTTON_SIZE);
        curNameLabel.setFontScale(1.4f);

        background = InterfaceManager.createCentralPanelDrawable();

        centralTable = new Table();
        String textStr = LanguageManager.getSen("StopDesc");

        Label textLabel = InterfaceManager.createSimpleLabel();
        textLabel.setWrap(true);
        textLabel.setText(textStr);

        // Text is wrapped at a fixed 550 px with 15 + 15 - 10 = 20 px of space below it.
        centralTable.add(textLabel).width(550).padBottom(CLOSE_BUTTON_PAD + CLOSE_BUTTON_PAD - ANIM_PAD).row();
    }

    /**
     * Returns the localized word form of "click" that fits the given number.
     * @param count - number to pick the word form for, -1 gives the first form
     * @return - localized word form
     */
    private static String getClickPad(int count) {
        // A count of -1 returns the first form without going through the digit switch.
        if (count == -1) {
            return LanguageManager.getSen("Click1");
        }

        // The form is chosen by the last decimal digit only: 21 gives 1 and Click2, 23 gives 3 and
        // Click3, and 11 and 15 give Click2 and Click1.
        switch (count % 10) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return LanguageManager.getSen("Click1");
            case 1:
                return LanguageManager.getSen("Click2");
            case 2:
            case 3:
            case 4:
                return LanguageManager.getSen("Click3");
        }
        // Reached only for negative counts other than -1, where Java's remainder is negative (for
        // example -3 % 10 is -3).
        return "";
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);

        curNameLabel.setWidth(width);
        // The table is inset by ANIM_PAD on both sides; a width of 600 gives 580.
        centralTable.setWidth(width - ANIM_PAD - ANIM_PAD);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);

        // Keeps the heading pinned to the top strip when the height changes, since setY alone uses
        // the height known at that time.
        curNameLabel.setY(getY() + (getHeight() - CLOSE_BUTTON_SIZE));
        // Leaves room for the heading and two margins: a height of 400 gives 400 - 100 - 20 = 280.
        centralTable.setHeight(height - CLOSE_BUTTON_SIZE - ANIM_PAD - ANIM_PAD);
    }

    @Override
    public void setX(float x) {
        super.setX(x);

        curNameLabel.setX(x);
        centralTable.setX(x + ANIM_PAD);
    }

    @Override
    public void setY(float y) {
        super.setY(y);

        curNameLabel.setY(y + (getHeight() - CLOSE_BUTTON_SIZE));
        centralTable.setY(y + ANIM_PAD);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Claims any point while shown or fading, so touches reaching it do not pass to actors
        // below; once HIDE it is transparent to input.
        if (state != State.HIDE) {
            return this;
        }
        return null;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        curNameLabel.act(delta);

        // The fade action is removed from the actor when it completes, so an empty action list
        // marks the end of the animation.
        if (state == State.ANIM_TO_OPEN && !hasActions()) {
            state = State.OPEN;
        }

        if (state == State.ANIM_TO_HIDE && !hasActions()) {
            state = State.HIDE;
            setVisible(false);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();

        // The batch takes the actor's colour so the background is drawn with the current fade
        // alpha.
        batch.setColor(color);
        super.draw(batch, parentAlpha);

        background.draw(batch, getX(), getY(), getWidth(), getHeight());

        curNameLabel.setColor(color);
        curNameLabel.draw(batch, parentAlpha);

        centralTable.setColor(color);
        centralTable.draw(batch, parentAlpha);

        // Resets the batch to opaque white so later draws are not tinted by this panel's alpha.
        batch.setColor(1, 1, 1, 1);
    }

    public void dispose() {
    }

    /**
     * Message states to control activity.
     */
    private enum State {
        HIDE, OPEN, ANIM_TO_OPEN, ANIM_TO_HIDE
    }
}
