/*
 * Names four sides, left, right, bottom and top, with no other data.
 */
package com.cynedex.game.elements;

public enum OrientationFrom {
    Left,
    Right,
    Bottom,
    Top;
}
