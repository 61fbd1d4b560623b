package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Symmetric panel drawable with an image drawn over it
 */
public class ImageSymmPanelDrawable extends SymmPanelDrawable
{	
	/**
	 * image drawn over the panel
	 */
	public TextureRegion image;
	
	/**
	 * image position
	 */
	public float imageX = 0, imageY = 0;
	
	/**
	 * image dimensions
	 */
	public float imageWidth = 100, imageHeight = 100;
	
	/**
	 * The image is drawn after the panel so it appears on top. imageX and imageY are offsets from
	 * the drawable's origin.
	 */
	@Override
	public void draw (Batch batch, float x, float y, float width, float height)
	{
		super.draw(batch, x, y, width, height);
		
		batch.draw(image, x + imageX, y + imageY, imageWidth, imageHeight);
	}
}
