/*
 * Fake loader for exercising the loader lifecycle. requestData resets a counter, and each
 * innerUpdate raises it by one until it reaches 5, after which the loader reports done, so a fresh
 * request finishes on the sixth update.
 */
package com.cynedex.game.loaders.test;

import com.cynedex.game.loaders.AbstractLoader;

public class TestLoader extends AbstractLoader<String> {
    private int loadIndex = 0;

    public int getLoadIndex() {
        return loadIndex;
    }

    @Override
    protected boolean innerUpdate() {
        if (loadIndex>=5){
            return true;
        }
        loadIndex++;
        return false;
    }

    @Override
    protected void requestData(String parameter) {
        loadIndex = 0;
    }

    @Override
    protected void dispose() {

    }
}
