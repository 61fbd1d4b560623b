package com.cynedex.game.listeners;

public interface UpdateListener {

    /**
     * Returns nothing, so any answer must come back another way.
     */
    void requestUpdateInfo();
}
