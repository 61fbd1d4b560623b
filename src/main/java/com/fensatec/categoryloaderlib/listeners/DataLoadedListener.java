/*
 * Callback that AbstractLoader.update invokes with the loader once it turns Ready.
 */
package com.fensatec.categoryloaderlib.listeners;

import com.fensatec.categoryloaderlib.loaders.AbstractLoader;

public interface DataLoadedListener {

    void loaded(AbstractLoader loader);

}
