package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Symmetric panel drawable, meaning it has same square corners and same rectangular borders on each side
 */
public class SymmPanelDrawable extends BaseDrawable
{	
	/**
	 * region to stretch in the middle
	 */
	public TextureRegion texregion;
	
	/**
	 * region for panel corners
	 */
	public TextureRegion cornerRegion;
	
	/**
	 * region for panel borders
	 */
	public TextureRegion borderRegion;
	
	/**
	 * corner and border size
	 */
	public float curSize = 10;
	
	public void filterRegions()
	{
		cornerRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		borderRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	@Override
	public void draw (Batch batch, float x, float y, float width, float height)
	{
		// Corners shrink to half the smaller side so opposite corners never overlap. For example,
		// 15x100 with curSize 10 gives 7.5.
		float minDimen = Math.min(width, height);
		
		float size = minDimen < curSize * 2 ? minDimen / 2 : curSize;
		
		float rotOrigin = size / 2, swapSize = size;
		float doubleSize = size * 2;
		
		// corners
		batch.draw(cornerRegion, x, y, size, size);
		// One corner region serves all four corners, rotated about its centre.
		batch.draw(cornerRegion, x + width - size, y, rotOrigin, rotOrigin, size, swapSize, 1, 1, 90);
		batch.draw(cornerRegion, x + width - size, y + height - size, rotOrigin, rotOrigin, size, size, 1, 1, 180);
		batch.draw(cornerRegion, x, y + height - size, rotOrigin, rotOrigin, size, swapSize, 1, 1, 270);
		
		// borders
		
		float xc = width - doubleSize;
		float yc = height - doubleSize;
		
		// Offset so that a size by xc strip, rotated 90 degrees about its centre, lies along the
		// bottom or top edge. For example, width 100 and size 10 give xc 80 and offset 35, and the
		// strip then spans x+10 to x+90.
		float variableOffset = (xc - size) / 2;
		
		// left and right borders, then rotated bottom and top borders
		batch.draw(borderRegion, x, y + size, size, yc);
		// The right border is the left strip turned 180 degrees so its outer edge faces outward.
		batch.draw(borderRegion, x + width - size, y + size, rotOrigin, yc / 2, swapSize, yc, 1, 1, 180);
		
		batch.draw(borderRegion, x + variableOffset + size, y - variableOffset, rotOrigin, xc / 2, swapSize, xc, 1, 1, 90);
		batch.draw(borderRegion, x + variableOffset + size, y - variableOffset + yc + size, rotOrigin, xc / 2, swapSize, xc, 1, 1, 270);
		
		// fill
		batch.draw(texregion, x + size, y + size, xc, yc);
    }
}
