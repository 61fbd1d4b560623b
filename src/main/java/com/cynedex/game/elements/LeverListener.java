/*
 * Callbacks a Lever fires when it switches to on or to off.
 */
package com.cynedex.game.elements;

public interface LeverListener {
    public void activated();
    public void disactivated();
}
