/*
 * Single callback fired when a back action is activated.
 */
package com.cynedex.game.listeners;

public interface BackListener {

    void backActivated();
}
