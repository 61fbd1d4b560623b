package com.cynedex.game.listeners;

import com.fensatec.categoryloaderlib.elements.Language;

public interface ShareListener {

    /**
     * Passes the language that was active for the share.
     */
    void shared(Language language);
}
