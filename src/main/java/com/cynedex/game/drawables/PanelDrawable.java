/*
 * Draws a horizontal panel in three pieces: left and right end caps and a stretched middle. Each
 * end cap is scaled to the full height and keeps its own width-to-height ratio, so only the middle
 * absorbs changes in width. filterRegions switches all three textures to linear filtering.
 */
package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class PanelDrawable extends BaseDrawable
{
	public TextureRegion leftRegion, rightRegion;
	
	public TextureRegion textureRegion;
	
	public void filterRegions()
	{
		leftRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		rightRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	@Override
	public void draw(Batch batch, float x, float y, float width, float height)
	{
		// The region's aspect ratio. For example, a 20x40 cap drawn 80 high becomes 40 wide.
		float leftRegKoef = (float)leftRegion.getRegionWidth() / (float)leftRegion.getRegionHeight();
		float rightRegKoef = (float)rightRegion.getRegionWidth() / (float)rightRegion.getRegionHeight();
		
		float leftRegWidth = leftRegKoef * height;
		float rightRegWidth = rightRegKoef * height;
		// Whatever width the two caps leave over. This is negative when the width is less than the
		// two cap widths combined.
		float middleRegWidth = width - leftRegWidth - rightRegWidth;
		
		batch.draw(leftRegion, x, y, leftRegWidth, height);
		
		float middleRegXOrigin;
		// The assignment inside the call keeps the middle's x so the right cap starts where the
		// middle ends.
		batch.draw(textureRegion, middleRegXOrigin = x + leftRegWidth, y, middleRegWidth, height);
		batch.draw(rightRegion, middleRegXOrigin + middleRegWidth, y, rightRegWidth, height);
	}
}
