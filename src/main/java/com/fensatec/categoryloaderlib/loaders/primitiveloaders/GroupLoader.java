/*
 * Runs a fixed list of loaders one after another, each fed its own element of the request
 * parameters. requestData starts the first loader. innerUpdate polls only the current one,
 * notifies the listener with its index when it finishes, and requests the next. Canceling keeps
 * updating the current loader until it reports empty, and dispose closes every loader.
 */
package com.fensatec.categoryloaderlib.loaders.primitiveloaders;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.listeners.SequenceElementLoadedListener;
import com.fensatec.categoryloaderlib.loaders.AbstractLoader;

/**
 * Загрузчик последовательности других загрузчиков
 * Может быть использован, например, для загрузки последовательности изображений
 *
 * Каждый загрузчик получает свой элемент из параметров request()
 */
public class GroupLoader extends AbstractLoader {
    private Array<AbstractLoader> loaders = new Array<>();
    private int currentIndex = 0;
    private SequenceElementLoadedListener sequenceElementLoadedListener = null;

    /**
     * Подготовка списка загрузчиков
     *
     */
    public void prepareLoader(Array<AbstractLoader> loaders){
        // Must be called while the group is empty. The given loaders are copied into the internal
        // list, so the caller's Array object itself is not kept.
        if (!isEmpty()) throw new IllegalStateException("Нельзя подготовить загрузчик в непустом состоянии");
        this.loaders.clear();
        this.loaders.addAll(loaders);
        currentIndex = 0;
    }

    /**
     * возвращает переданный загрузчик
     *
     */
    public AbstractLoader getLoader(int index){
        return loaders.get(index);
    }

    /**
     * число готовых загрузчиков
     *
     */
    public int getFinishedLoadersCount(){
        int count = 0;
        for (AbstractLoader loader: loaders){
            // Counts every loader that reports ready, not only those before currentIndex.
            if (loader.isReady())
                count++;
        }
        return count;
    }

    @Override
    protected boolean innerUpdate() {
        if (currentIndex == loaders.size)
            return true;

        AbstractLoader loader = loaders.get(currentIndex);

        if (isCanceling()){
            if (loader.isEmpty())
                return true;
            else {
                loader.update();
                return false;
            }
        }

        if (loader.update()){
            if (sequenceElementLoadedListener != null)
                sequenceElementLoadedListener.loaded(currentIndex);
             // With three loaders, finishing loader 0 calls loaded(0), moves to index 1 and
             // requests loader 1. Finishing loader 2 makes currentIndex 3, and the group is done.
             currentIndex++;

            if (currentIndex >= loaders.size)
                return true;
            else
                loaders.get(currentIndex).request();
        }
        return false;
    }

    @Override
    protected void requestData(Object... parameters) {
        // parameters needs at least one element per loader. Loader i receives parameters[i]
        // wrapped as its single varargs parameter.
        for (int i= 0; i< loaders.size; i++){
            loaders.get(i).setParameters(parameters[i]);
        }

        currentIndex = 0;
        loaders.get(currentIndex).request();
    }

    @Override
    protected void dispose() {

        for (AbstractLoader loader: loaders){
            loader.close();
        }
    }

    public SequenceElementLoadedListener getSequenceElementLoadedListener() {
        return sequenceElementLoadedListener;
    }

    public void setSequenceElementLoadedListener(SequenceElementLoadedListener sequenceElementLoadedListener) {
        this.sequenceElementLoadedListener = sequenceElementLoadedListener;
    }
}
