/*
 * Keeps one static list of CubesDestroyEffect instances shared by every caller. addEffect queues a
 * new effect, with or without an animation. render advances and draws every queued effect each
 * frame, then drops those whose isRemove is true. clear empties the list.
 */
package com.cynedex.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.cynedex.game.effects.CubesDestroyEffect;

import java.util.Iterator;

public class EffectManager {
    /**
     * Static, so effects live on across screens until they finish or clear is called.
     */
    private static Array<CubesDestroyEffect> effects = new Array<>();

    public static void addEffect(float x, float y, float width, float height, Color color0, Color color1, Color color2,
                                 Color color3, Color color4) {
        effects.add(new CubesDestroyEffect(x, y, width, height, color0, color1, color2, color3, color4));
    }

    public static void addEffect(Animation<TextureRegion> positionSprite,
                                 float x, float y, float width, float height,
                                 Color color0, Color color1, Color color2, Color color3, Color color4) {
        effects.add(new CubesDestroyEffect(positionSprite, x, y, width, height, color0, color1, color2, color3, color4));
    }

    public static void render(float delta, Batch batch) {
        for(CubesDestroyEffect effect : effects) {
            effect.act(delta);
            effect.draw(batch);
        }

        // Finished effects are dropped in a second pass with an explicit iterator, because
        // removing inside the for-each above would disturb that loop. An effect that finishes this
        // frame is still drawn once before it goes.
        Iterator<CubesDestroyEffect> iterator = effects.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isRemove()) {
                iterator.remove();
            }
        }
    }

    public static void clear() {
        effects.clear();
    }
}
