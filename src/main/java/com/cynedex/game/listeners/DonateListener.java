/*
 * Reports a completed donation together with its integer worth.
 */
package com.cynedex.game.listeners;

public interface DonateListener {

    void donated(int worth);
}
