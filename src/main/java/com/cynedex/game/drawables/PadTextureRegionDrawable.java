package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Drawable used to be drawn with inner pads
 */
public class PadTextureRegionDrawable extends BaseDrawable
{
	private TextureRegion texture;
	
	/**
	 * inner pads of the texture
	 */
	private float padLeft;
	private float padRight;
	private float padBottom;
	private float padTop;
	
	public PadTextureRegionDrawable(TextureRegion texture, float padLeft, float padRight, float padTop, float padBottom)
	{
		this.texture = texture;
		this.padLeft = padLeft;
		this.padRight = padRight;
		this.padBottom = padBottom;
		this.padTop = padTop;
	}
	
	/**
	 * The filter is set on the whole texture, so every region sharing that texture is affected.
	 */
	public void filterRegions()
	{
		texture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	@Override
	public void draw(Batch batch, float x, float y, float width, float height)
	{
		// Inner size is clamped at 0, so pads larger than the area draw nothing instead of a
		// negative size. y is the bottom edge, so padBottom is added to it.
		batch.draw(texture, x + padLeft, y + padBottom, Math.max(width - padLeft - padRight, 0), Math.max(height - padTop - padBottom, 0));
	}
}
