/*
 * Exercises SequenceLoader with a fixed two-item parameter list. Setting the integer parameter
 * also prepares the parameters a1 and a2, so it must happen while the loader is empty. Each
 * finished child step raises objCount, so one full run adds 2.
 */
package com.cynedex.game.loaders.test;

import com.badlogic.gdx.utils.Array;
import com.cynedex.game.loaders.primitiveloaders.SequenceLoader;

public class TestSeqLoader extends SequenceLoader<Integer,String> {
    private int objCount = 0;

    public int getObjCount() {
        return objCount;
    }

    @Override
    public void setParameters(Integer parameter) {
        super.setParameters(parameter);
        super.prepareParameters(new Array<String>(new String[]{"a1","a2"}));
    }

    @Override
    protected void loaderUpdated(int index, Integer parameter) {
        objCount++;
    }


}
