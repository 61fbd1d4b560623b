/*
 * Callback receiving a loaded PFCategory together with a Language.
 */
package com.fensatec.categoryloaderlib.listeners.category;

import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategory;

public interface CategoryLoadedListener {

    void categoryLoaded(PFCategory category, Language language);
}
