/*
 * Single callback reporting that a coin was obtained.
 */
package com.cynedex.game.listeners;

public interface CoinObtainedListener {

    void coinObtained();
}
