/*
 * A modal tutorial window that shows a wrapped description and draws an arrow texture that sways
 * back and forth. The arrow's position, size, rotation, sway amplitude and speed are all set from
 * outside through setters. act accumulates time, and innerDraw turns that time into a sine offset
 * before drawing the arrow and then the rest of the window.
 */
package com.cynedex.game.elements.windows.tutorials;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.elements.MyWindow;

public class ArrowTutorialWindow extends MyWindow {
    private Label description;
    private TextureRegion arrow;

    /**
     * Seconds accumulated by act. Unlike the animated tutorial windows, it keeps growing whether
     * or not the window is open, until resetAnimation sets it back to 0.
     */
    private float time = 0;
    /**
     * All start at 0, so the arrow is drawn with zero size, and therefore not seen, until setArrw
     * and setArrh are given positive values.
     */
    private float arrx, arry, arrw, arrh, arrrotate;
    /**
     * Peak offsets in pixels along x and y. Both axes share one sine, so with equal values the
     * arrow moves along a diagonal line.
     */
    private float scaleArrX = 10, scaleArrY = 10;
    /**
     * The angular rate of the sway in radians per second. At 10, one full swing takes 2π/10, about
     * 0.63 s.
     */
    private float arrSpeed = 10;

    public void setDescription(String text) {
        this.description.setText(text);
    }

    public ArrowTutorialWindow(){
        super(LoadingManager.getMainSkin(), "shop");
        setModal(true);
        arrow = new TextureRegion(LoadingManager.getArrowTexture());
        description = InterfaceManager.createLabel("description");
        description.setWrap(true);
        description.setAlignment(Align.center);
        Table mainTable = getMainTable();

        // The description cell is 660 wide, and the label wraps its text inside it.
        mainTable.add(description).width(660);
        mainTable.getColor().a = 0;
    }

    public void resetAnimation() {
        // Since sin(0) is 0, after a reset the arrow starts exactly at (arrx, arry).
        time = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
    }

    @Override
    protected void innerDraw(Batch batch, float parentAlpha, Color color) {
        // The arrow is tinted with the color passed in by the caller.
        batch.setColor(color);
        // the arrow swings back and forth around its position
        float xscale = MathUtils.sin(time * arrSpeed) * scaleArrX;
        // Example: at time 0.157 with speed 10, sin(1.57) is about 1, so both offsets are about 10
        // px, the maximum with the default scales. At time 0.314 the offsets are back near 0.
        float yscale = MathUtils.sin(time * arrSpeed) * scaleArrY;
        // The arrow rotates by arrrotate degrees about its own center, since the origin is half
        // its width and height. Scale stays at 1.
        batch.draw(arrow, arrx + xscale,
                arry + yscale, arrw/2, arrh/2, arrw, arrh, 1, 1, arrrotate);
        // The arrow is drawn before super.innerDraw, so whatever the parent draws lands on top of
        // it.
        super.innerDraw(batch, parentAlpha, color);
    }

    public float getArrx() {
        return arrx;
    }

    public void setArrx(float arrx) {
        this.arrx = arrx;
    }

    public float getArry() {
        return arry;
    }

    public void setArry(float arry) {
        this.arry = arry;
    }

    public float getArrw() {
        return arrw;
    }

    public void setArrw(float arrw) {
        this.arrw = arrw;
    }

    public float getArrh() {
        return arrh;
    }

    public void setArrh(float arrh) {
        this.arrh = arrh;
    }

    public float getArrrotate() {
        return arrrotate;
    }

    public void setArrrotate(float arrrotate) {
        this.arrrotate = arrrotate;
    }

    public float getScaleArrX() {
        return scaleArrX;
    }

    public void setScaleArrX(float scaleArrX) {
        this.scaleArrX = scaleArrX;
    }

    public float getScaleArrY() {
        return scaleArrY;
    }

    public void setScaleArrY(float scaleArrY) {
        this.scaleArrY = scaleArrY;
    }

    public float getArrSpeed() {
        return arrSpeed;
    }

    public void setArrSpeed(float arrSpeed) {
        this.arrSpeed = arrSpeed;
    }
}
