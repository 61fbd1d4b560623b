/*
 * Plays a shatter animation for a square cell as four copies of each frame, rotated 0, 90, 180 and
 * 270 degrees around the cell. Each copy's tint blends from a shared color toward its own corner
 * color over maxTime. act advances time and flags removal once the animation's full length has
 * passed, and draw does nothing after that. Four integer tags set by setIndexes let callers find
 * the effect by index.
 */
package com.cynedex.game.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynedex.game.LoadingManager;

public class CubesDestroyEffect
{

    /**
     * The frame art is 600 by 603, but the part that matters is a 191 by 190 crop starting 377
     * pixels from the left; the scales make that crop fill half the cell.
     */
    private static final int cropW = 191;
    private static final int cropH = 190;
    public static final int fullFrameW = 600;
    public static final int fullFrameH = 603;
    private static final int offsetX = 377;
    private static final int offsetY = 0;
    public static final float maxTime = 0.4f;
    /**
     * About 3.14 and 3.17, the ratio of the full frame to the crop.
     */
    private static final float widthScale = (float) fullFrameW / cropW;
    private static final float heightScale = (float) fullFrameH / cropH;

    private float time = 0f;
    private boolean isRemove = false;
    private int index11;
    private int index12;
    private int index21;
    private int index22;
    private Color res11 = new Color();
    private Color res12 = new Color();
    private Color res21 = new Color();
    private Color res22 = new Color();

    private float x;
    private float y;
    private float width;
    private float height;

    private Animation<TextureRegion> animation;

    private Color color;
    private Color c11;
    private Color c12;
    private Color c21;
    private Color c22;

    /**
     * Builds a new animation through LoadingManager for every instance; the other constructor
     * shares one passed in.
     */
    public CubesDestroyEffect(float x, float y, float width, float height, Color color, Color c11, Color c12, Color c21, Color c22)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        animation = LoadingManager.createCubesAnimation();

        this.color = color;
        this.c11 = c11;
        this.c12 = c12;
        this.c21 = c21;
        this.c22 = c22;
    }

    public CubesDestroyEffect(Animation<TextureRegion> animation, float x, float y, float width, float height, Color color, Color c11, Color c12, Color c21, Color c22)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.animation = animation;

        this.color = color;
        this.c11 = c11;
        this.c12 = c12;
        this.c21 = c21;
        this.c22 = c22;
    }

    public int getIndex11()
    {
        return index11;
    }

    public int getIndex12()
    {
        return index12;
    }

    public int getIndex21()
    {
        return index21;
    }

    public int getIndex22()
    {
        return index22;
    }

    public void setIndexes(int index11, int index12, int index21, int index22)
    {
        this.index11 = index11;
        this.index12 = index12;
        this.index21 = index21;
        this.index22 = index22;
    }

    /**
     * True when any of the four tags equals i.
     */
    public boolean isHasIndex(int i)
    {
        return index11 == i || index12 == i || index21 == i || index22 == i;
    }

    public boolean isRemove()
    {
        return isRemove;
    }

    /**
     * Removal happens once time exceeds frame duration times frame count; for example, 10 frames
     * at 0.04 s each end after 0.4 s.
     */
    public void act(float dt)
    {
        time += dt;
        if (time > animation.getFrameDuration() * animation.getKeyFrames().length)
        {
            isRemove = true;
        }
    }

    public void draw(Batch batch)
    {
        if (isRemove)
        {
            return;
        }

        TextureRegion frame = animation.getKeyFrame(time);

        // Each copy covers half the cell, scaled up so that its crop, not the full frame, matches
        // that half.
        float w = width / 2f * widthScale;
        float h = height / 2f * heightScale;
        // Moves the frame left so that the crop, not the frame origin, starts where the cell does;
        // with width 100 this is 50 / 191 * 377, about 98.7. offsetY is 0, so startY equals y.
        float startX = x - width / 2f / cropW * offsetX;
        float startY = y - height / 2f / cropH * offsetY;


        //-----
        float localCoef = time / maxTime;
        res11.r = color.r * (1f - localCoef) + c11.r * localCoef;
        res11.g = color.g * (1f - localCoef) + c11.g * localCoef;
        res11.b = color.b * (1f - localCoef) + c11.b * localCoef;
        res11.a = 1f;

        res12.r = color.r * (1f - localCoef) + c12.r * localCoef;
        res12.g = color.g * (1f - localCoef) + c12.g * localCoef;
        res12.b = color.b * (1f - localCoef) + c12.b * localCoef;
        res12.a = 1f;

        res21.r = color.r * (1f - localCoef) + c21.r * localCoef;
        res21.g = color.g * (1f - localCoef) + c21.g * localCoef;
        res21.b = color.b * (1f - localCoef) + c21.b * localCoef;
        res21.a = 1f;

        res22.r = color.r * (1f - localCoef) + c22.r * localCoef;
        res22.g = color.g * (1f - localCoef) + c22.g * localCoef;
        res22.b = color.b * (1f - localCoef) + c22.b * localCoef;
        res22.a = 1f;


        // Each copy turns about its own center, so the four offsets place one copy in each
        // quadrant around the cell.
        batch.setColor(res12);
        batch.draw(frame, startX, startY + height / 2f, w / 2f, h / 2f, w, h, 1f, 1f, 0f);
        batch.setColor(res11);
        batch.draw(frame, startX, startY - height / 2f * 2f, w / 2f, h / 2f, w, h, 1f, 1f, 90f);
        batch.setColor(res21);
        batch.draw(frame, startX + width / 2f * 3f, startY - height / 2f * 2f, w / 2f, h / 2f, w, h, 1f, 1f, 180f);
        batch.setColor(res22);
        batch.draw(frame, startX + width / 2f * 3f, startY + height / 2f, w / 2f, h / 2f, w, h, 1f, 1f, 270f);
        // Resets the tint so that later draws are not colored.
        batch.setColor(1f, 1f, 1f, 1f);
    }

}
