/*
 * Declares a single no-argument callback, opened().
 */
package com.cynedex.game.elements.windows;

public interface OpenedListener {
    void opened();
}
