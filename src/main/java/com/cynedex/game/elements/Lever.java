/*
 * A draggable two-state lever drawn as a background, two indicator lamps and an animated handle.
 * movingPercent, kept in 0..1, is the handle position: 1 is the on end and 0 the off end. A touch
 * grabs the handle only near its current position, and dragging maps the touch height through a
 * polynomial to a new position. Crossing the thresholds flips the state, notifies the
 * LeverListener and plays a lamp sound. Once released, act lets the handle drift to the end that
 * matches its state, and movingCheck starts or stops the scroll sound as motion begins or ends.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;

public class Lever extends Actor {
    private float levPer;//погрешность нажатия на рычаг в ыбсолютной величине
    /**
     * Height of the handle area in pixels. Touch heights are divided by it to get a 0..1 fraction.
     */
    private float heightHandLever;
    private float freeSpeed;//скорость при отсутсвии взаимодействия с рычагом от 0 до 1 за секунду

    private Animation<TextureRegion> leverAnimation;//анимация рычага
    private TextureRegion lampLeftActive;
    private TextureRegion lampLeftDisactive;
    private TextureRegion lampRightActive;
    private TextureRegion lampRightDisactive;
    private TextureRegion background;

    private Rectangle leverPercentArea;//отстп и размер в процентах
    private Rectangle leftLampArea;
    private Rectangle rightLampArea;

    /**
     * Position at the previous movingCheck, used to measure how far the handle moved in one frame.
     */
    private float lastPercent=0;
    /**
     * True while a touch that started on the handle is dragging it. It suppresses the free drift
     * in act.
     */
    private boolean isLeverTaken = false;
    private float movingPercent;
    /**
     * In every path in this class exactly one of these two flags is true.
     */
    private boolean isOnActivated = true;
    private boolean isOffActivated = false;
    private boolean isMoving = false;
    private float timeAfterDrag = 0;
    private boolean isFreeMoving = false;

    /**
     * isMovingChanging tells whether the scroll loop is running. dMC is the per-frame change in
     * movingPercent that counts as motion.
     */
    private boolean isMovingChanging=false;
    private float dMC=0.005f;

    /**
     * A drag must pass 0.51 to switch on and fall to 0.49 to switch off. This gap stops small
     * jitter around the middle from flipping the state back and forth.
     */
    private float yThreshBot;
    private float yThreshTop;

    private InputListener inputListener;
    private LeverListener leverListener;

    public Lever(float pointDeviationPercent,
                 Animation<TextureRegion> leverAnimation,
                 Rectangle leverAreaPercent,
                 TextureRegion background,
                 Rectangle lampForLeftArea,
                 Rectangle lampForRightArea){
        levPer=pointDeviationPercent;
        // At 0.5 per second, a released lever needs two seconds to cross the full range.
        freeSpeed=0.5f;
        this.background=background;
        this.leverAnimation=leverAnimation;
        this.leverPercentArea=leverAreaPercent;
        this.leftLampArea= lampForLeftArea;
        this.rightLampArea= lampForRightArea;
        // isOnActivated is initialized true, so a new lever starts fully on, with movingPercent 1.
        if(isOnActivated){
            movingPercent=1;
        }
        if(isOffActivated){
            movingPercent=0;
        }
        yThreshBot =0.49f;
        yThreshTop =0.51f;

        initialize();
    }

    public void setLeverListener(LeverListener leverListener) {
        this.leverListener = leverListener;
    }

    public InputListener getInputListener() {
        return inputListener;
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        // heightHandLever is refreshed only in this override. touchDown and touchDragged divide by
        // it, so the height must be set through setHeight before the lever is touched.
        heightHandLever=leverPercentArea.height*getHeight();
    }

    /**
     * Clamping to 0..1 makes both drags past either end and the free drift stop at the extremes.
     */
    private void changeMoving(float moving){
        if(moving>1){
            moving=1;
        }
        if(moving<0){
            moving=0;
        }
        movingPercent=moving;
    }

    private void movingCheck(){
        float dP=Math.abs(movingPercent-lastPercent);

        // Example: drifting at freeSpeed 0.5 with delta 1/60 changes movingPercent by about
        // 0.0083. That is at least dMC, so the scroll loop starts. Once the position is clamped at
        // 1 the change is 0 and the loop stops.
        if(isMovingChanging){
            if(dP<dMC){
                isMovingChanging=false;
                endMoving();
            }
        }else{
            if(dP>=dMC){
                isMovingChanging=true;
                startMoving();
            }
        }

        lastPercent=movingPercent;
    }

    private void startMoving() {
        SoundManager.loopScroll();
    }

    private void endMoving() {
        SoundManager.stopScroll();
    }

    /**
     * Forces the on end and notifies the listener even if the lever is already on. Unlike a drag,
     * it plays no lamp sound.
     */
    public void setOnActivated(){
        isOffActivated=false;
        isOnActivated=true;
        movingPercent=1f;
        if(leverListener!=null) {
            leverListener.activated();
        }
    }

    public void setOffActivated(){
        isOffActivated=true;
        isOnActivated=false;
        movingPercent=0f;
        if(leverListener!=null){
            leverListener.disactivated();
        }
    }

    /**
     * Removes y0, then takes acos(1-y/k), which runs from 0 to pi as y goes from 0 to 2k and is
     * NaN outside that range. m and M rescale the result. Example: y=y0+k gives acos(0)=1.5708,
     * and (1.5708-0.2)/2.9 ≈ 0.473.
     */
    private static float calcAlphaByTouchingY(float y, float y0, float k, float m, float M){
        y-=y0;//учитываем отступ от самого рычага
        float dif=(float)(Math.acos(1-y/k)-m);
        return dif/(M-m);
    }

    private float calcAlphaByTouchingY(float y){
        float y0=20;
        // k is half the handle area's height, so the arccosine spans the whole handle.
        float k=leverPercentArea.height*getHeight()/2;
        float m=0.2f;
        float M=3.1f;
        return calcAlphaByTouchingY(y,y0,k,m,M);
    }

    public boolean touchDown(float x, float y){
        // Converts the touch into a fraction of the handle area, measured from its bottom.
        // Example: height 400 with area y 0.1 and height 0.8 gives heightHandLever 320, so a touch
        // at y=200 becomes (200-40)/320 = 0.5.
        float localY = y-leverPercentArea.y* getHeight();
        localY/=heightHandLever;
        float position=calcSourced(localY);
        // The handle is grabbed only when the mapped position is within levPer of where it is now.
        // With movingPercent 1 and levPer 0.1, positions 0.9 to 1.1 qualify. Returning false means
        // the following drags are not delivered to this listener.
        if((movingPercent-levPer<=position&&position<=movingPercent+levPer)){
            isLeverTaken=true;
            return true;
        }
        return false;
    }

    public void touchUp(){
        isLeverTaken=false;
    }

    public void touchDragged(float x, float y) {
        if (isLeverTaken) {
            float localY = y - leverPercentArea.y * getHeight();
            localY /= heightHandLever;
            float position = calcSourced(localY);
            // The position is clamped before the threshold checks, so they always see a value in
            // 0..1.
            changeMoving(position);

            // Each branch also requires the opposite current state, so each crossing switches the
            // lever only once.
            if (movingPercent >= yThreshTop && isOffActivated) {
                isOnActivated = true;
                isOffActivated = false;
                if(leverListener!=null) {
                    leverListener.activated();
                }
                SoundManager.playLampActiveSound();
            }
            if (movingPercent <= yThreshBot && isOnActivated) {
                isOnActivated = false;
                isOffActivated = true;

                if(leverListener!=null){
                    leverListener.disactivated();
                }
                SoundManager.playLampDisactiveSound();
            }
        }
    }

    private void initialize(){
        lampLeftActive = LoadingManager.getLampTouchActive();
        lampLeftDisactive = LoadingManager.getLampTouchDisactive();
        lampRightActive = LoadingManager.getLampDragActive();
        lampRightDisactive = LoadingManager.getLampDragDisactive();
        // Named reference to this lever for the anonymous listener, where this refers to the
        // listener itself.
        final Lever lever = this;
        super.addListener(inputListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Passing on touchDown's result means drags reach touchDragged only when the press
                // landed on the handle.
                return lever.touchDown(x,y);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                lever.touchUp();
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                lever.touchDragged(x,y);
            }
        });
    }

    /**
     * Restores the on state at the on end without calling the listener or playing any sound.
     */
    public void reset(){
        isOnActivated = true;
        isOffActivated = false;
        movingPercent = 1f;
        isMoving = false;
        timeAfterDrag = 0;
        isFreeMoving = false;
        isLeverTaken = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // A released handle drifts toward the end that matches its state, and changeMoving stops
        // it at 0 or 1. For example, a handle let go mid-way after switching off slides down to 0.
        if(!isLeverTaken){
            if(isOnActivated){
                changeMoving(movingPercent+freeSpeed*delta);
            }
            if(isOffActivated) {
                changeMoving(movingPercent - freeSpeed * delta);
            }
        }

        // Runs every frame, including during a drag, so the scroll sound follows both finger
        // motion and free motion.
        movingCheck();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Lamp and lever rectangles are fractions of this actor's size. They are scaled here and
        // placed relative to its position.
        batch.draw(background, getX(), getY(), getWidth(), getHeight());

        float leftLampX = leftLampArea.x* getWidth();
        float leftLampY = leftLampArea.y* getHeight();
        float leftLampWidth = leftLampArea.width* getWidth();
        float leftLampHeight = leftLampArea.height* getHeight();
        float rightLampX = rightLampArea.x* getWidth();
        float rightLampY = rightLampArea.y* getHeight();
        float rightLampWidth = rightLampArea.width* getWidth();
        float rightLampHeight = rightLampArea.height* getHeight();

        // On lights the left lamp and darkens the right one; off does the reverse.
        if(isOnActivated){
            batch.draw(lampLeftActive, getX() + leftLampX, getY() + leftLampY, leftLampWidth, leftLampHeight);
            batch.draw(lampRightDisactive, getX() + rightLampX, getY() + rightLampY, rightLampWidth, rightLampHeight);
        }else{
            batch.draw(lampLeftDisactive, getX() + leftLampX, getY() + leftLampY, leftLampWidth, leftLampHeight);
            batch.draw(lampRightActive, getX() + rightLampX, getY() + rightLampY, rightLampWidth, rightLampHeight);
        }

        // The animation is read backwards: the on end (1) shows the frame at time 0, and the off
        // end shows the frame at time 1.
        TextureRegion frame = leverAnimation.getKeyFrame(1-movingPercent);
        float leverX = leverPercentArea.x*getWidth();
        float leverY = leverPercentArea.y*getHeight();
        float leverWidth = leverPercentArea.width* getWidth();
        float leverHeight = leverPercentArea.height* getHeight();

        batch.draw(frame, getX()+leverX, getY()+leverY,leverWidth, leverHeight);
    }

    //полиномиальное приближение положения рычага по относительной координате касания
    private float calcSourced(float x){
        // Degree-15 polynomial in the touch fraction. It is not clamped here, so touchDown
        // compares the raw value while touchDragged clamps it through changeMoving.
        return (float) (2.25510746017132E7 * Math.pow(x, 15) - 1.69028338052879E8 * Math.pow(x, 14) +
                5.77138196835005E8 * Math.pow(x, 13) - 1.18855138964409E9 * Math.pow(x, 12) +
                1.64753199365332E9 * Math.pow(x, 11) - 1.62449637721059E9 * Math.pow(x, 10) +
                1.17404242780729E9 * Math.pow(x, 9) - 6.31508690836394E8 * Math.pow(x, 8) +
                2.54122576853905E8 * Math.pow(x, 7) - 7.62546618600949E7 * Math.pow(x, 6) +
                1.68666915622699E7 * Math.pow(x, 5) - 2691731.97878399 * Math.pow(x, 4) + 299153.243460847 * Math.pow(x, 3)
                - 21820.2742453407 * Math.pow(x, 2) + 935.833981122357 * x - 17.7086354212501);
    }

    private float calcTouched(float y){
        // Cubic in y: y=0 gives 0.1654 and y=1 gives 0.9539.
        return -2.5964f*y*y*y+4.0045f*y*y-0.6196f*y+0.1654f;
    }
}
