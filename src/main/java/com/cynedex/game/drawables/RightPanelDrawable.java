/*
 * Draws a panel framed on its left, bottom and top only: two corner squares on the left, three
 * borders of thickness dSize, and a fill. The right edge has no frame. All pieces are rectangles
 * drawn through the batch. The horizontal borders are the vertical border image rotated in place.
 * filterRegions sets linear filtering on the corner and border textures, but not on the fill.
 */
package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class RightPanelDrawable extends BaseDrawable
{
	public TextureRegion texregion;
	
	public TextureRegion cornerRegion, borderRegion;
	
	
	public float dSize = 10;
	
	
	public void filterRegions()
	{
		cornerRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		borderRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	
	@Override
	public void draw(Batch batch, float x, float y, float width, float height)
	{
		batch.draw(cornerRegion, x, y, dSize, dSize);
		// The top-left corner is the bottom-left image rotated 270 degrees about its center.
		batch.draw(cornerRegion, x, y + height - dSize, dSize / 2, dSize / 2, dSize, dSize, 1, 1, 270);
		
		// reduce width/height to the inner area
		width -= dSize;
		// Width loses one border, because only the left side is framed. Height loses two, for the
		// top and bottom.
		height -= dSize * 2;
		
		// offset that places the rotated horizontal borders correctly
		float offset = (width - dSize) / 2;
		
		// draw left, bottom and top borders
		batch.draw(borderRegion, x, y + dSize, dSize, height);
		// The strip is dSize by width and is rotated about its center. offset puts that center at
		// x + dSize + width/2, y + dSize/2, so after rotation it spans the bottom edge from x +
		// dSize onward.
		batch.draw(borderRegion, x + offset + dSize, y - offset, dSize / 2, width / 2, dSize, width, 1, 1, 90);
		batch.draw(borderRegion, x + offset + dSize, y - offset + height + dSize, dSize / 2, width / 2, dSize, width, 1, 1, 270);
		
		// draw fill
		batch.draw(texregion, x + dSize, y + dSize, width, height);
	}
}
