/*
 * Fills a rectangle with a tiled background and frames it with four rotated corner squares and
 * repeated border segments. Two colors tint the parts: one for the background, and one for the
 * corners and borders. Both are multiplied by the batch's current color. The border squares
 * straddle the rectangle's edges, centered on them, so the frame extends half a square outside the
 * bounds. copy produces a variant with other tints that uses the same region objects.
 */
package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class InterfaceDrawable extends BaseDrawable
{
	/**
	 * Scratch color reused on every draw so tinting allocates no new Color per frame.
	 */
	private final Color tempColor = new Color();
	
	/**
	 * texture to tile in the background
	 */
	private TextureRegion region;
	
	/**
	 * width of one background tile
	 */
	private float dx;
	
	/**
	 * height of one background tile
	 */
	private float dy;
	
	/**
	 * texture color
	 */
	private Color backColor;
	
	/**
	 * region for the borders
	 */
	private TextureRegion borderRegion;
	
	/**
	 * region for the corners
	 */
	private TextureRegion cornerRegion;
	
	/**
	 * square side length
	 */
	private float squareSide;
	
	/**
	 * corners color
	 */
	private Color cornerColor;
	
	/**
	 * Leaves all regions and colors null, so the setters must supply them before draw is called.
	 */
	public InterfaceDrawable() {}
	
	public InterfaceDrawable(TextureRegion region, float dx, float dy,
                             Color backColor, TextureRegion borderRegion,
                             TextureRegion cornerRegion, float squareSide,
                             Color cornerColor)
	{
		this.region = region;
		this.dx = dx;
		this.dy = dy;
		this.backColor = backColor;
		this.borderRegion = borderRegion;
		this.cornerRegion = cornerRegion;
		this.squareSide = squareSide;
		this.cornerColor = cornerColor;
	}
	
	public void setDx(float dx)
	{
		this.dx = dx;
	}
	
	public void setDy(float dy)
	{
		this.dy = dy;
	}
	
	public void setRegion(TextureRegion region)
	{
		this.region = region;
	}
	
	public void setBorderRegion(TextureRegion borderRegion)
	{
		this.borderRegion = borderRegion;
	}
	
	public void setSquareSide(float squareSide)
	{
		this.squareSide = squareSide;
	}
	
	public void setCornerRegion(TextureRegion cornerRegion)
	{
		this.cornerRegion = cornerRegion;
	}
	
	public void setBackColor(Color backColor)
	{
		this.backColor = backColor;
	}
	
	public void setCornerColor(Color cornerColor)
	{
		this.cornerColor = cornerColor;
	}

	public InterfaceDrawable(TextureRegion region, TextureRegion borderRegion, TextureRegion cornerRegion, float side)
	{
		// Uses side for the tile width, tile height and corner square, with white tints for both
		// parts.
		this(region, side, side, Color.WHITE, borderRegion, cornerRegion, side, Color.WHITE);
	}
	
	/**
	 * create copy of current with some changes
	 * @param backColor - texture color
	 * @param cornerColor - corners color
	 * @return  copy
	 */
	public InterfaceDrawable copy(Color backColor, Color cornerColor)
	{
		return new InterfaceDrawable(region, dx, dy, backColor, borderRegion, cornerRegion, squareSide, cornerColor);
	}
	
	@Override
	public void draw(Batch batch, float x, float y, float width, float height)
	{
		Texture texture = region.getTexture();
		
		// The fraction of the texture's width the region spans. A partial tile maps to a
		// proportional share of it, so a tile cut to half of dx samples half the region.
		final float texRegCoefX = (float)region.getRegionWidth() / (float)texture.getWidth();
		final float texRegCoefY = (float)region.getRegionHeight() / (float)texture.getHeight();
		
		// A copy, since the batch's own color changes with the tints below.
		Color batchColor = batch.getColor().cpy();
		
		// Multiplying by the batch color lets actor tint and alpha, such as fades, reach the drawn
		// panel.
		tempColor.a = backColor.a * batchColor.a;
		tempColor.r = backColor.r * batchColor.r;
		tempColor.g = backColor.g * batchColor.g;
		tempColor.b = backColor.b * batchColor.b;
		
		batch.setColor(tempColor);
		
		// Tiles from the bottom-left corner. The last column and row are cut to the remaining
		// space instead of overflowing the bounds.
		for (float xx = 0; xx < width; xx += dx)
		{
			for (float yy = 0; yy < height; yy += dy)
			{
				final float toX = Math.min(width - xx, dx);
				final float toY = Math.min(height - yy, dy);
				
				batch.draw(texture, x + xx, y + yy, toX, toY,
						   region.getU(), region.getV(),
						   region.getU() + toX / dx * texRegCoefX, region.getV() + toY / dy * texRegCoefY);
			}
		}
		
		final float squareHalfSide = squareSide / 2;
		
		tempColor.a = cornerColor.a * batchColor.a;
		tempColor.r = cornerColor.r * batchColor.r;
		tempColor.g = cornerColor.g * batchColor.g;
		tempColor.b = cornerColor.b * batchColor.b;
		
		batch.setColor(tempColor);
		
    	// draw corners
		batch.draw(cornerRegion, x - squareHalfSide, y - squareHalfSide, squareSide, squareSide);
		// The same corner image is rotated 90, 180 and 270 degrees about its center so it faces
		// each remaining corner.
		batch.draw(cornerRegion, x + width - squareHalfSide, y - squareHalfSide, squareSide / 2, squareSide / 2, squareSide, squareSide, 1, 1, 90);
		batch.draw(cornerRegion, x + width - squareHalfSide, y + height - squareHalfSide, squareSide / 2, squareSide / 2, squareSide, squareSide, 1, 1, 180);
		batch.draw(cornerRegion, x - squareHalfSide, y + height - squareHalfSide, squareSide / 2, squareSide / 2, squareSide, squareSide, 1, 1, 270);
		
    	//  draw bottom/top borders
		final float xc = width - squareSide;
		// Stretches segments so a whole number fits. With width 200, squareSide 20 and dx 32, xc
		// is 180, 180/32 truncates to 5, and the segments are 36 long. The floor of 1 keeps the
		// division defined when xc is shorter than one tile.
		final float xLen = xc / Math.max((int)(xc / dx), 1); // length of one horizontal border segment
		
		final float yc = height - squareSide;
		final float yLen = yc / Math.max((int)(yc / dy), 1); // length of one vertical border segment
		
		final float xb = width - squareSide;
		final float yb = height - squareSide;
		
		
		// With the numbers above, xx runs 10, 46, ... 154, giving 5 segments that end at 190,
		// which is width minus half a square.
		for (float xx = squareHalfSide; xx < xb; xx += xLen)
		{
			batch.draw(borderRegion, x + xx, y - squareHalfSide, xLen, squareSide);
			batch.draw(borderRegion, x + xx, y + yb + squareHalfSide, xLen, squareSide);
		}
		
    	//  draw left/right borders
		for (float yy = squareHalfSide; yy < yb; yy += yLen)
		{
			// Vertical borders reuse the horizontal border image rotated 90 degrees about the
			// point half a square from its corner.
			batch.draw(borderRegion, x - squareHalfSide, y + yy, squareSide / 2, squareSide / 2, yLen, squareSide, 1, 1, 90);
			batch.draw(borderRegion, x + xb + squareHalfSide, y + yy, squareSide / 2, squareSide / 2, yLen, squareSide, 1, 1, 90);
		}
		
		// Ends with the batch tint set to opaque white.
		batch.setColor(1, 1, 1, 1);
	}
}
