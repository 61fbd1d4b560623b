/*
 * Callback that AbstractLoader.failed invokes with the status after returning to Empty.
 */
package com.fensatec.categoryloaderlib.listeners;

public interface FailedListener {

    void failed(String status);
}
