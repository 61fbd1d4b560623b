/*
 * Callback that AbstractLoader.update invokes once a canceled load reaches Empty.
 */
package com.fensatec.categoryloaderlib.listeners;

public interface LoadingCanceledListener {

    void canceled();
}
