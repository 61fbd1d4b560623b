/*
 * Finishes after a fixed number of polls. requestData resets the counter, and innerUpdate returns
 * false for five calls while raising loadIndex to 5, then returns true on the sixth.
 */
package com.fensatec.categoryloaderlib.test;

import com.fensatec.categoryloaderlib.loaders.AbstractLoader;

public class TestLoader extends AbstractLoader {

    private int loadIndex = 0;

    public int getLoadIndex(){
        return loadIndex;
    }

    @Override
    protected boolean innerUpdate() {
        if (loadIndex >= 5)
            return true;

        loadIndex++;
        return false;
    }

    @Override
    protected void requestData(Object... parameters) {
        loadIndex = 0;
    }

    @Override
    protected void dispose() {

    }
}
