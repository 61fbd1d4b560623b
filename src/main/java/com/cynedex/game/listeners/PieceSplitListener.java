package com.cynedex.game.listeners;

public interface PieceSplitListener {

    /**
     * Reports the centre and radius of the split as floats.
     */
    void splitted(float centerX, float centerY, float radius);
}
