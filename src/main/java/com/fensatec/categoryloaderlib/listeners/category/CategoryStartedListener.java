/*
 * Callback receiving the Pixmap icon of a category that has started.
 */
package com.fensatec.categoryloaderlib.listeners.category;

import com.badlogic.gdx.graphics.Pixmap;

public interface CategoryStartedListener {

    void categoryStarted(Pixmap icon);
}
