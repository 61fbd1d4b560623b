/*
 * Paints a panel frame from three texture regions that the caller assigns to the public fields
 * before drawing: two bottom corners, left and right border strips, a bottom border strip and a
 * stretched center fill. One corner image and one border image serve every side by being rotated.
 * The fill and side borders run up to the top edge, so no top border is drawn. filterRegions needs
 * the corner and border regions assigned first.
 */
package com.cynedex.game.drawables;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class TopPanelDrawable extends BaseDrawable
{

    public TextureRegion texregion;
    public TextureRegion borderRegion;
    public TextureRegion cornerRegion;

    /**
     * Thickness of the corner and border strips; with width 100, height 50 and dSize 10, the
     * center fill covers 80 by 40 starting at (x + 10, y + 10).
     */
    public float dSize = 10f;

    public TopPanelDrawable()
    {

    }

    /**
     * Linear filtering is set on the whole backing texture, so any other region cut from the same
     * texture is affected too.
     */
    public void filterRegions()
    {
        cornerRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        borderRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height)
    {
        float minSide = Math.min(width, height);

        /* Рисовать надо в следующем порядке:
         * 1)Нижние углы
         * 2)Левый и правый бордер
         * 3)Нижний бордер
         * 4)Центр фигуры
         */

        //-------1-------
        batch.draw(cornerRegion, x, y, dSize, dSize);
        //-----------------
        batch.draw(cornerRegion, x + width - dSize, y, dSize / 2f, dSize / 2f, dSize, dSize, 1f, 1f, 90f);
        //-------2-------
        float sideH = height - dSize;
        // Space between the two corners; sideH is the border height above the bottom row.
        float sideW = width - 2 * dSize;
        // The bottom border is drawn as an upright dSize by sideW strip and rotated 90 degrees
        // about its center, so it is shifted to put that center at (x + dSize + sideW / 2, y +
        // dSize / 2); with width 100 and dSize 10, sideW is 80, offset is 35, and the strip is
        // placed at (x + 45, y - 35) before rotating into x + 10..x + 90, y..y + 10.
        float offset = (sideW - dSize) / 2f;
        batch.draw(borderRegion, x, y + dSize, dSize, sideH);
        //------------------
        batch.draw(borderRegion, x + width - dSize, y + dSize, dSize / 2f, sideH / 2f, dSize, sideH, 1f, 1f, 180f);
        //-------3--------
        batch.draw(borderRegion, x + dSize + offset, y - offset, dSize / 2f, sideW / 2f, dSize, sideW, 1f, 1f, 90f);
        //------------------------
        //-------4--------
        float texregionH = height - dSize;
        float texregionW = width - 2 * dSize;
        // Drawn last so it lies above the strips wherever they overlap.
        batch.draw(texregion, x + dSize, y + dSize, texregionW, texregionH);
        //------------------
    }

}
