/*
 * Callback receiving a Pixmap together with its index.
 */
package com.fensatec.categoryloaderlib.listeners.category;

import com.badlogic.gdx.graphics.Pixmap;

public interface PixmapOpenedListener {

    void pixmapOpened(int index, Pixmap pixmap);
}
