/*
 * A star slot that draws an optional background and a star drawable from a StarStyle taken from a
 * Skin. While the star is held it is drawn inset by a fixed padding. dump(), lost() and obtain()
 * remove the star and pick one of three half-second animations. act() accumulates elapsed time and
 * draw() renders from it. lost() and obtain() act only while the star is held, dump() always
 * restarts, and reset() restores the star.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Star extends Actor {
    private boolean isStarContains = true;
    /**
     * Inset on each side, so the star is 24 units smaller than the actor in each dimension.
     */
    private static final float starPad = 12f;

    private StarStyle starStyle;

    private float time = 0;
    /**
     * Length of every removal animation; after it the star is no longer drawn.
     */
    private static final float maxTime = .5f;
    private static final float maxDist = 30f;
    private static final float wrongMaxDist = 15f;
    private static final float shiftMaxDist = 10f;

    private int animType = DUMP_ANIM;

    private static final float correctMaxDist = 20f;
    private static final int DUMP_ANIM = 0;
    private static final int WRONG_ANIM = 1;
    private static final int WIN_ANIM = 2;

    public Star() {
        super();


    }

    public Star(Skin skin, String styleName) {
        super();

        // Skin.get throws if no StarStyle of this name is registered.
        starStyle = skin.get(styleName, StarStyle.class);
    }

    public void reset() {
        // time and animType are left as they are; the next removal call sets them again.
        isStarContains = true;
    }

    public void dump() {
        isStarContains = false;
        time = 0f;
        animType = DUMP_ANIM;
    }

    public void lost() {
        if (isStarContains) {
            isStarContains = false;
            time = 0f;
            animType = WRONG_ANIM;
        }
    }

    public void obtain() {
        if (isStarContains) {
            isStarContains = false;
            time = 0f;
            animType = WIN_ANIM;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // time keeps growing after the animation ends; draw() stops drawing the star once time
        // reaches maxTime.
        if (!isStarContains) {
            time += delta;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Group parent = getParent();

        if (parent != null) {
            // Uses the parent's colour when attached, so the background follows its group's fade.
            batch.setColor(parent.getColor());
        } else {
            batch.setColor(getColor());
        }

        if (starStyle.background != null) {
            starStyle.background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }

        float starX = getX() + starPad;
        float starY = getY() + starPad;
        float starWidth = getWidth() - 2f * starPad;
        float starHeight = getHeight() - 2f * starPad;

        if (isStarContains) {
            starStyle.star.draw(batch,
                    starX,
                    starY,
                    starWidth,
                    starHeight);

        } else {
            if (animType == DUMP_ANIM) {
                // Alpha falls from 1 to 0 as the star grows outward by up to maxDist per side: at
                // time 0.25, dist = 15 and alpha = 0.5.
                batch.setColor(1, 1, 1, 1f - time / maxTime);

                if (time < maxTime) {
                    float dist = maxDist * time / maxTime;
                    starStyle.star.draw(batch, starX - dist, starY - dist,
                            starWidth + 2 * dist, starHeight + 2 * dist);
                }

                batch.setColor(1, 1, 1, 1);
            } else if (animType == WRONG_ANIM) {
                // Red tint. Alpha holds at 1 for the first two thirds, then drops: at time 0.4, (1
                // - 0.8) * 3 = 0.6.
                batch.setColor(1, 0, 0, Math.min(1f, (1f - time / maxTime) * 3f));

                if (time < maxTime) {
                    // dist swells and shrinks on a half sine, peaking at 15 at time 0.25. shift
                    // wobbles as sin(40 * time), and its direction turns 220 degrees over the half
                    // second.
                    float dist = wrongMaxDist * MathUtils.sin(time * MathUtils.PI / maxTime);
                    float shift = shiftMaxDist * MathUtils.sin(time * 20f / maxTime);

                    float angle = time * 220 / maxTime;
                    float shiftX = shift * MathUtils.cosDeg(angle);
                    float shiftY = shift * MathUtils.sinDeg(angle);

                    starStyle.star.draw(batch, starX - dist + shiftX, starY - dist + shiftY,
                            starWidth + 2 * dist, starHeight + 2 * dist);
                }


                batch.setColor(1, 1, 1, 1);
            } else if (animType == WIN_ANIM) {
                // Same alpha curve as the wrong animation but untinted; the star pulses out to 20
                // units and back with no shake.
                batch.setColor(1, 1, 1, Math.min(1f, (1f - time / maxTime) * 3f));

                if (time < maxTime) {
                    float dist = correctMaxDist * MathUtils.sin(time *
                            MathUtils.PI / maxTime); // 0 .. max .. 0

                    starStyle.star.draw(batch, starX - dist, starY - dist,
                            starWidth + 2 * dist, starHeight + 2 * dist);
                }


                batch.setColor(1, 1, 1, 1);
            }
        }
    }

    /**
     * The public fields and no-arg constructor let a Skin build this from its definitions.
     * background may be null, but draw() always uses star.
     */
    public static class StarStyle {
        public Drawable background;
        public Drawable star;

        public StarStyle() {

        }

        public StarStyle(Drawable background, Drawable star) {
            this.background = background;
            this.star = star;
        }
    }
}
