/*
 * Delivers a libgdx Array of category infos once they are received.
 */
package com.cynedex.game.listeners;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;

public interface FirebaseReceivedListener {

    void received(Array<PFCategoryInfo> array);
}
