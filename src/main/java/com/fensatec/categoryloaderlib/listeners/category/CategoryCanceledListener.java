/*
 * Callback with no arguments that signals that a category load was canceled.
 */
package com.fensatec.categoryloaderlib.listeners.category;

public interface CategoryCanceledListener {

    void categoryCanceled();
}
