/*
 * Scene2d listener that tells a quick tap on the actor from anything else. Press runs touched.
 * Releasing the tracked pointer runs inclicked if the release lands on the actor within holdTime,
 * otherwise holdcancelled. Subclasses override these empty hooks.
 */
package com.cynedex.game.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.TimeUtils;

public class HoldListener extends InputListener{

    /**
     * Tap threshold in milliseconds. It is static, so every HoldListener shares it.
     */
    private static long holdTime = 500;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // A later touchDown overwrites this, so only the newest pointer's release is handled.
        curpointer = pointer;

        touched(event, x, y);

        // Timing starts after touched() returns. Example: press at 1000 ms and release at 1300 ms
        // gives 300 < 500, which is a tap.
        startTime = TimeUtils.millis();
        pressed = true;

        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == curpointer) {
            // isOver is true on a miss, so the negation means the release is on the actor.
            if (!isOver(event.getListenerActor(), x, y))
            	if(TimeUtils.millis() - startTime < holdTime){
            		inclicked(event, x, y);
            	}else{
            		holdcancelled(event, x, y);
            	}
            else{
            	holdcancelled(event, x, y);
            }
        }
        pressed = false;
    }

    private int curpointer = -1;
    private boolean pressed = false;
    private long startTime;

    public void touched(InputEvent event, float x, float y){

    }

    public void inclicked(InputEvent event, float x, float y){

    }

    public void holdcancelled(InputEvent event, float x, float y){

    }

    /** Returns true if the specified position in the actor's coordinate system does not hit the actor. */
    public boolean isOver (Actor actor, float x, float y) {
        Actor hit = actor.hit(x, y, true);
        if (hit == null) return true;
        return false;
    }
}
