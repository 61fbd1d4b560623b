/*
 * Plays a glass-breaking animation over a cell. Each frame is scaled so that its 431-pixel square
 * crop covers the cell, and it is tinted with the given color while its alpha fades to zero over
 * maxTime. act advances time and flags removal after the animation's full length, after which draw
 * returns early.
 */
package com.cynedex.game.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cynedex.game.LoadingManager;

public class GlassDestroyEffect
{

    private static final int cropW = 431;
    private static final int cropH = 431;
    public static final int fullFrameW = 593;
    public static final int fullFrameH = 714;
    private static final int offsetX = 81;
    private static final int offsetY = 145;
    public static final float maxTime = 0.3f;
    /**
     * About 1.38 and 1.66, the ratio of the full frame to the crop.
     */
    private static final float widthScale = (float) fullFrameW / cropW;
    private static final float heightScale = (float) fullFrameH / cropH;

    private float time = 0f;
    private boolean isRemove = false;

    private float x;
    private float y;
    private float width;
    private float height;

    private Animation<TextureRegion> animation;

    private Color color;

    public GlassDestroyEffect(float x, float y, float width, float height, Color color)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // A new animation is created for each effect.
        animation = LoadingManager.createGlassBrokeAnimation();

        this.color = color;
    }

    public boolean isRemove()
    {
        return isRemove;
    }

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

        // With width 100, w is about 137.6, and startX is x minus 100 / 431 * 81, about 18.8, so
        // the crop lines up with the cell.
        float w = width * widthScale;
        float h = height * heightScale;
        float startX = x - width / cropW * offsetX;
        float startY = y - height / cropH * offsetY;

        // A copy is made so that fading does not change the caller's color object.
        Color localColor = new Color(color);
        // The factor is 1 at time 0 and 0 at 0.3 s.
        float localAlphaCoef = (maxTime - time) / maxTime;
        localColor.a *= localAlphaCoef;
        batch.setColor(localColor);
        batch.draw(frame, startX, startY, w, h);
        batch.setColor(1f, 1f, 1f, 1f);
    }

}
