package com.cynedex.game.listeners;

public interface StarScoreListener {

    /**
     * scored reports an amount. showScores takes no arguments.
     */
    void scored(int amount);
    void showScores();
}
