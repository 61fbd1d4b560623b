/*
 * Plain record of one square piece: position, side length and colour.
 */
package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.Color;

public class PieceInfo {
    public float x;
    public float y;
    public float size;
    public Color color;
}
