package com.cynedex.game.listeners;

public interface FirebaseReceivedCatListener {

    /**
     * urls and answers arrive as separate arrays. Nothing here ties their lengths together.
     */
    void received(int cost, int pxms, int version, String[] urls, String[] answers);
}
