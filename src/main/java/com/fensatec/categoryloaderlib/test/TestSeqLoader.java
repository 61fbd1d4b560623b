/*
 * Uses a fixed queue. Each setParameters call offers the two-element queue {"a1"}, {"a2"}, which
 * prepareParameters applies only while the sequence is empty. loaderUpdated counts finished
 * elements, so one full run adds 2 to objCount, and objCount is never reset.
 */
package com.fensatec.categoryloaderlib.test;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.loaders.primitiveloaders.SequenceLoader;

public class TestSeqLoader extends SequenceLoader<Integer> {

    private int objCount = 0;
    public int getObjCount(){
        return objCount;
    }

    @Override
    public void setParameters(Object... parameters) {
        super.setParameters(parameters);

        Array<Object[]> queue = new Array<>();
        queue.add(new Object[]{"a1"});
        queue.add(new Object[]{"a2"});

        prepareParameters(queue);
    }

    @Override
    protected void loaderUpdated(int index, Integer loadingObject) {
        objCount++;
    }
}
