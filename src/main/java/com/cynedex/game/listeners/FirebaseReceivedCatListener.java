/*
 * Delivers category data: points for three pages plus URL and answer arrays.
 */
package com.cynedex.game.listeners;

public interface FirebaseReceivedCatListener {

    void received(int page1Points, int page2Points, int page3Points, String[] urls, String[] answers);
}
