package com.cynedex.game.listeners.donate;

public interface AdsOffedListener {

    /**
     * Callback with no arguments. It carries no detail about what was turned off.
     */
    void offed();
}
