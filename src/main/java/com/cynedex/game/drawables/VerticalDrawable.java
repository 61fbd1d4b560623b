/*
 * Draws a vertical piece from three stacked regions: a bottom cap, a stretched middle and a top
 * cap. Both caps keep their texture's height-to-width ratio at the given width, and the middle
 * takes whatever height remains. The regions are public fields that must be assigned before draw
 * or filterRegions is called.
 */
package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class VerticalDrawable extends BaseDrawable
{

    public TextureRegion topRegion;
    public TextureRegion textureRegion;
    public TextureRegion botRegion;

    public VerticalDrawable()
    {

    }

    /**
     * Applies linear filtering to the whole texture behind each region, including any other
     * regions that share it.
     */
    public void filterRegions()
    {
        topRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        botRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }


    @Override
    public void draw(Batch batch, float x, float y, float width, float height)
    {
        // Height per unit of width; a 200 by 50 top region drawn at width 100 gives h1 = 25.
        float topH = (float) topRegion.getRegionHeight() / topRegion.getRegionWidth();
        float botH = (float) botRegion.getRegionHeight() / botRegion.getRegionWidth();
        float h1 = topH * width;
        float h2 = botH * width;
        // When height is less than h1 + h2, h3 is negative.
        float h3 = height - h1 - h2;
        //------
        batch.draw(botRegion, x, y, width, h2);
        batch.draw(textureRegion, x, y + h2, width, h3);
        // y + h2 + h3 equals y + height - h1, so the top cap's upper edge lands on y + height.
        batch.draw(topRegion, x, y + h3 + h2, width, h1);
    }

}
