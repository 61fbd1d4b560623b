/*
 * Declares a two-method contract: send a command for a given language, and report a boolean from
 * update.
 */
package com.cynedex.game.tools.markers;

import com.fensatec.categoryloaderlib.elements.Language;

public interface FirebaseRequestManager {
    public void request(String command, Language language);
    public boolean update();
}
