package com.cynedex.game.listeners.googleplay;

public interface GoogleSignedListener {

    /**
     * Two sign-in actions plus one query for the current state.
     */
    void signInteractively();

    void signOut();

    boolean isSigned();
}
