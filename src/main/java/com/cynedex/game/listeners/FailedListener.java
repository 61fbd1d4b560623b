/*
 * Callback that AbstractLoader.failed() invokes whenever a load fails.
 */
package com.cynedex.game.listeners;

public interface FailedListener {

    void failed();
}
