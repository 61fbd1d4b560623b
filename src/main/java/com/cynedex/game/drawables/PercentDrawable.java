/*
 * Draws a progress bar whose current width is the draw width and whose full length is maxSize. The
 * left cap, middle and right cap are revealed from left to right, and caps are cut rather than
 * squeezed when only partly reached. prepare must be called before draw, because draw writes into
 * the two knob regions that prepare creates as copies of the cap regions.
 */
package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class PercentDrawable extends BaseDrawable
{
	public TextureRegion leftRegion;
	public TextureRegion rightRegion;
	
	public TextureRegion textureRegion;

	
	private TextureRegion leftKnob;
	private TextureRegion rightKnob;
	
	private float maxSize;
	
	public void prepare()
	{
		leftKnob = new TextureRegion(leftRegion);
		rightKnob = new TextureRegion(rightRegion);
	}
	
	
	
	public void filterRegions()
	{
		leftRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		rightRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	@Override
	public void draw(Batch batch, float x, float y, float width, float height)
	{
		float leftRegKoef = (float)leftRegion.getRegionWidth() / (float)leftRegion.getRegionHeight();
		float rightRegKoef = (float)rightRegion.getRegionWidth() / (float)rightRegion.getRegionHeight();
		
		float leftRegWidth = leftRegKoef * height;
		float rightRegWidth = rightRegKoef * height;

		// draw left knob
		float leftKnobSize = Math.min(width, leftRegWidth);
		// Uses the float setRegion overload, which sets texture coordinates. With leftRegWidth 30
		// and width 15, this sets U from 0 to 0.5.
		leftKnob.setRegion(0, 0, leftKnobSize / leftRegWidth, 1);
		batch.draw(leftKnob, x, y, leftKnobSize, height);
		
		// The right cap always sits at the far end of the full bar, not at the current width.
		float rightKnobX = maxSize - rightRegWidth;
		
		// draw middle if needed
		if (width > leftRegWidth)
		{
			float middleSize = width - leftRegWidth;
			
			// Clamps the middle so it stops where the right cap begins and never overlaps it.
			if (middleSize > rightKnobX - leftRegWidth)
			{
				middleSize = rightKnobX - leftRegWidth;
			}
			
			batch.draw(textureRegion, x + leftRegWidth, y, middleSize, height);
		}
		
		if (width > rightKnobX)
		{
			// For example, with maxSize 200, a cap 20 wide and width 190, the cap starts at 180,
			// is 10 wide and is sampled to U 0.5. Widths beyond maxSize count as maxSize.
			float rightKnobSize = Math.min(width, maxSize) - rightKnobX;
			rightKnob.setRegion(0, 0, rightKnobSize / rightRegWidth, 1);
			batch.draw(rightKnob, x + rightKnobX, y, rightKnobSize, height);
		}
	}
	
	public float getMaxSize()
	{
		return maxSize;
	}
	
	public void setMaxSize(float maxSize)
	{
		this.maxSize = maxSize;
	}
}
