/*
 * Drives one reusable loader through a queue of parameter arrays. Each step merges the outer
 * request parameters with the next queued array and requests it. When the loader finishes, the
 * step calls the loaderUpdated hook and the listener with the index, closes the loader and moves
 * on. Subclasses collect results through setLoadingObject and loaderUpdated. setLoader and
 * prepareParameters must come before the request, while the sequence is empty.
 */
package com.fensatec.categoryloaderlib.loaders.primitiveloaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.listeners.SequenceElementLoadedListener;
import com.fensatec.categoryloaderlib.loaders.AbstractLoader;

public abstract class SequenceLoader<LoadingObject>  extends AbstractLoader {

    private AbstractLoader loader;
    private int currentIndex = 0;

    /**
     * prepareParameters keeps this array by reference, so the parameters.clear() in dispose
     * empties the caller's array as well.
     */
    private Array<Object[]> parameters = new Array<>();
    private SequenceElementLoadedListener sequenceElementLoadedListener = null;
    private LoadingObject loadingObject = null;

    protected void setLoadingObject(LoadingObject loadingObject){
        this.loadingObject = loadingObject;
    }
    public LoadingObject getLoadingObject(){
        return loadingObject;
    }


    /**
     * Подготовка очереди параметров
     */
    public void prepareParameters(Array<Object[]> parameters){
      // Outside the empty state this call is silently ignored, unlike setLoader, which throws.
      if (isEmpty()){
          this.parameters = parameters;
          currentIndex = 0;
      }
    }

    /**
     * Возвращает долю загрузки
     */
    public float getPercent(){
        // Returns the fraction of finished elements; for example, 1 of 4 done gives 0.25. An empty
        // queue returns 0 instead of dividing by zero.
        return (parameters.size == 0 ? 0f : (float) currentIndex / parameters.size);
    }

    /**
     * возвращает номер последовательного элемента
     */
    public int getCurrentIndex(){
        return currentIndex;
    }


    @Override
    protected boolean innerUpdate() {
        if (currentIndex == parameters.size)
            return true;

        if (isCanceling()){
            // While canceling, a ready loader is closed and a busy one is updated, until the
            // loader reports empty, which ends the sequence.
            if (loader.isEmpty())
                return true;
            else {
                if (loader.isReady()){
                    Gdx.app.log("SequenceLoader", "close()");
                    loader.close();
                }
                else
                    loader.update();
                return false;
            }
        }


        if (loader.update()){
            loaderUpdated(currentIndex, loadingObject);

            if (sequenceElementLoadedListener != null)
                sequenceElementLoadedListener.loaded(currentIndex);
            // The loader is closed between elements and then reused right away with the next
            // element's parameters.
            loader.close(false);
            currentIndex++;

            if (currentIndex < parameters.size){

                Object[] params = generateParams( getParameters(),currentIndex);
                Gdx.app.log("SequenceLoader", "requested[" + currentIndex + "]");
                loader.setParameters(params);
                loader.request();

            } else {
                return true;
            }

        }

        return false;
    }

    /**
     * Объединяет получаемые параметры из вне с записанным внутри загрузчика.
     * параметры, полученнные извне идут первыми
     */
    private Object[] generateParams(Object[] extracted, int index){
        // With outer parameters {"x"} and queued {"a1"}, the result is {"x","a1"}. With null outer
        // parameters, the queued array itself is returned, not a copy.
        if (extracted != null){
            Object[] intern = parameters.get(index);
            Object[] res = new Object[extracted.length + intern.length];
            System.arraycopy(extracted,0, res, 0, extracted.length);
            System.arraycopy(intern,0, res, extracted.length, intern.length);
            return res;
        } else {
            return parameters.get(index);
        }
    }


    protected abstract void loaderUpdated(int index, LoadingObject loadingObject);

    @Override
    protected void requestData(Object... parameters ) {
        // A varargs call with no arguments passes an empty array, not null, so the merge still
        // runs and yields a copy of the first queued array.
        Object[] params = generateParams(parameters,0);
        loader.setParameters(params);
        loader.request();
    }

    @Override
    protected void dispose() {
        loader.close(true);
        parameters.clear();
        currentIndex = 0;
    }

    public void setLoader(AbstractLoader loader){
        if (!isEmpty()) throw new IllegalStateException("Нельзя установить загрузчик в непустом состоянии");
        this.loader = loader;
        this.loader.setDisposable(false);
    }

    public AbstractLoader getLoader(){
        return loader;
    }

    public SequenceElementLoadedListener getSequenceElementLoadedListener() {
        return sequenceElementLoadedListener;
    }

    public void setSequenceElementLoadedListener(SequenceElementLoadedListener sequenceElementLoadedListener) {
        this.sequenceElementLoadedListener = sequenceElementLoadedListener;
    }
}
