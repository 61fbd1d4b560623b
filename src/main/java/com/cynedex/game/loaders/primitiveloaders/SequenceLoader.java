/*
 * Runs one child loader repeatedly, once per entry in a parameter list. requestData gives the
 * child the first parameter and requests it. Each innerUpdate polls the child; when it finishes,
 * it calls loaderUpdated with the index and this loader's own parameter, closes the child with
 * false, and requests it again with the next parameter. setLoader and prepareParameters must both
 * be called while the loader is empty, before a request.
 */
package com.cynedex.game.loaders.primitiveloaders;

import com.badlogic.gdx.utils.Array;
import com.cynedex.game.loaders.AbstractLoader;

public abstract class SequenceLoader<M,P> extends AbstractLoader<M> {
    private AbstractLoader<P> loader;
    private int currentIndex = 0;
    private Array<P> parameters = new Array<P>();

    public void prepareParameters(Array<P> parameters){
        if (isEmpty()) {
            this.parameters = parameters;
            this.currentIndex = 0;
        }
        else {
            throw new IllegalStateException("Нельзя подготовить загрузчик в непустом состоянии");
        }
    }

    /**
     * Fraction of parameters finished; for example, 1 done out of 4 gives 0.25, and an empty list
     * gives 0 instead of dividing by zero.
     */
    public float getPercent(){
        if (parameters.size==0){
            return 0.0f;
        }
        return (float) currentIndex/parameters.size;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected boolean innerUpdate() {
        if (currentIndex==parameters.size){
            return true;
        }
        // A failing child fails the whole sequence.
        if (loader.isFailed()){
            failed();
            return false;
        }
        // When canceling, the sequence waits for the current child to finish, then closes it with
        // true and reports done.
        if (isCanceling()){
            if (loader.update()){
                loader.close(true);
                return true;
            }
            return false;
        }
        if (loader.update()){
            if (currentIndex<parameters.size) {
                loaderUpdated(currentIndex, super.getParameters());
                loader.close(false);
            }
            currentIndex++;
            if (currentIndex<parameters.size) {
                loader.setParameters(parameters.get(currentIndex));
                loader.request();
            }
        }
        return false;
    }

    @Override
    protected void requestData(M parameter) {
        super.setParameters(parameter);
        loader.setParameters(parameters.get(0));
        loader.request();
    }

    @Override
    protected void dispose() {
        loader.close(true);
        parameters.clear();
        currentIndex = 0;
    }

    public void setLoader(AbstractLoader loader){
        if (isEmpty()) {
            this.loader = loader;
            this.loader.setDisposable(false);
        }
        else {
            throw new IllegalStateException("Нельзя установить загрузчик в непустом состоянии");
        }
    }

    public AbstractLoader getLoader() {
        return loader;
    }

    protected abstract void loaderUpdated(int index, M parameter);

}
