/*
 * Base state machine for loads, driven by repeated calls to update. request moves Empty to Loading
 * and calls requestData. Each later update polls innerUpdate, and when that reports done the
 * loader becomes Ready and the data listener fires. close asks for a stop that update applies: a
 * Ready loader is disposed and returns to Empty, while a Loading one calls stopLoading and waits
 * in Canceling until innerUpdate reports done, then disposes and fires the cancel listener.
 * Subclasses call failed to drop back to Empty and notify the failure listener.
 */
package com.fensatec.categoryloaderlib.loaders;

import com.badlogic.gdx.Gdx;
import com.fensatec.categoryloaderlib.listeners.DataLoadedListener;
import com.fensatec.categoryloaderlib.listeners.FailedListener;
import com.fensatec.categoryloaderlib.listeners.LoadingCanceledListener;

public abstract class AbstractLoader {

    /**
     * When false, close and failed leave the loaded data in place instead of calling dispose; the
     * setting stays in effect for later loads.
     */
    private boolean isDisposable;
    private Object[] parameters;
    /**
     * Set by close and consumed by the next update, which clears it whatever the state.
     */
    private boolean isDisposeRequested;
    private LoaderState state;
    private FailedListener failedListener;
    private DataLoadedListener dataLoadedListener;
    private LoadingCanceledListener loadingCanceledListener;

    {
        state = LoaderState.Empty;
        isDisposeRequested = false;
        isDisposable = true;
        failedListener = null;
        dataLoadedListener = null;
        loadingCanceledListener = null;
    }

    protected abstract void requestData(Object[] parameters);

    protected abstract boolean innerUpdate();

    /**
     * Hook called when close stops a Loading loader; the default does nothing, so completion is
     * still awaited through innerUpdate.
     */
    protected void stopLoading(){};

    protected abstract void dispose();


    public Object[] getParameters() {
        return parameters;
    }

    public void setParameters(Object... parameters) {
        this.parameters = parameters;
    }

    public boolean isDisposable() {
        return isDisposable;
    }

    public void setDisposable(boolean disposable) {
        isDisposable = disposable;
    }

    public FailedListener getFailedListener() {
        return failedListener;
    }

    public void setFailedListener(FailedListener failedListener) {
        this.failedListener = failedListener;
    }

    public DataLoadedListener getDataLoadedListener() {
        return dataLoadedListener;
    }

    public void setDataLoadedListener(DataLoadedListener dataLoadedListener) {
        this.dataLoadedListener = dataLoadedListener;
    }

    public LoadingCanceledListener getLoadingCanceledListener() {
        return loadingCanceledListener;
    }

    public void setLoadingCanceledListener(LoadingCanceledListener loadingCanceledListener) {
        this.loadingCanceledListener = loadingCanceledListener;
    }

    public boolean isCanceling() {
        return state == LoaderState.Canceling;
    }

    public boolean isEmpty(){
        return state == LoaderState.Empty;
    }

    public boolean isReady() {
        return state == LoaderState.Ready;
    }

    public boolean isLoading() {
        return state == LoaderState.Loading;
    }

    /**
     * Parameters are stored even when request is ignored because the loader is not Empty.
     */
    public void request(Object... params) {
        setParameters(params);
        request();
    }

    public void request() {
        // Only an Empty loader starts; in any other state this does nothing. A leftover close
        // request is cleared so it cannot cancel the new load.
        if (state == LoaderState.Empty){
            isDisposeRequested = false;
            // Set first, since requestData may already report failed before it returns.
            Gdx.app.log("AbstractLoader", "State changed to Loading (because of request)");
            state = LoaderState.Loading;
            requestData(parameters);
        }
    }

    /**
     * Applied at once through update: Ready goes to Empty, Loading goes to Canceling, and in Empty
     * or Canceling the request is simply dropped.
     */
    public void close() {
        isDisposeRequested = true;
        update();
    }

    /**
     * The flag is kept for all later closes and failures, not only this one.
     */
    public void close(boolean disposable) {
        setDisposable(disposable);
        close();
    }

    /**
     * Returns true only while Ready. Dispose requests are handled first, so a close is never
     * overtaken by a completion in the same call.
     */
    public boolean update() {
        if (isDisposeRequested){
            if (state == LoaderState.Ready){
                if (isDisposable) {
                    dispose();
                }
                Gdx.app.log("AbstractLoader", "State changed to Empty (because of isDisposeRequested)");
                state = LoaderState.Empty;
                isDisposeRequested = false;
                return false;
            }
            else if(state == LoaderState.Loading){
                stopLoading();
                Gdx.app.log("AbstractLoader", "State changed to Canceling (because of isDisposeRequested)");
                state = LoaderState.Canceling;
                isDisposeRequested = false;
                return false;
            }
            else {
                isDisposeRequested = false;
            }
        }

        if (state == LoaderState.Empty) {
            return false;
        }
        else if(state == LoaderState.Ready) {
            return true;
        }

        // Reached only in Loading or Canceling; false from innerUpdate means still waiting.
        if (innerUpdate()){
            if (state == LoaderState.Canceling){
                if (isDisposable) {
                    dispose();
                }
                Gdx.app.log("AbstractLoader", "State changed to Empty (after innerUpdate)");
                state = LoaderState.Empty;
                // State is already Empty when the listener runs, so the listener may call request
                // again.
                if (loadingCanceledListener != null){
                    loadingCanceledListener.canceled();
                }
                return false;
            }
            else if (state == LoaderState.Loading){
                Gdx.app.log("AbstractLoader", "State changed to Ready (after innerUpdate)");
                state = LoaderState.Ready;
                // Fires after the state is Ready, so isReady is true inside the listener.
                if (dataLoadedListener != null){
                    dataLoadedListener.loaded(this);
                }
                 return true;
            }
        }
        return false;
    }

    /**
     * Usable from within requestData. State is Empty before the listener runs, so a new request
     * made from the listener is accepted.
     */
    protected void failed(String status) {
        if (isDisposable) {
            dispose();
        }
        Gdx.app.log("AbstractLoader", "State changed to Empty (because of failed)");
        state = LoaderState.Empty;
        if(failedListener != null) {
            failedListener.failed(status);
        }
    }

    /**
     * Canceling means a close arrived during Loading; completion is awaited before returning to
     * Empty.
     */
    private enum LoaderState{
        Empty,
        Loading,
        Ready,
        Canceling
    }
}
