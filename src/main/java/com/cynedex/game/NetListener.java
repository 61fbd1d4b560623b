/*
 * Lets game code ask the platform whether a network connection is available.
 */
package com.cynedex.game;

public interface NetListener {

    boolean isConnected();

}
