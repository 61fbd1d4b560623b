/*
 * Subclasses supply requestData, innerUpdate and dispose. State moves Empty → WaitingForData →
 * Ready and back to Empty, with Canceling and Failed as side paths. isDisposable decides whether
 * each return to Empty also calls dispose.
 */
package com.cynedex.game.loaders;

import com.cynedex.game.listeners.FailedListener;

/** Загрузчик с состояниями: request() запрашивает данные, update() вызывается периодически до готовности, close() освобождает ресурсы. */
public abstract class AbstractLoader<T>{

    private T parameters;
    /**
     * When false, returning to Empty keeps the loaded data for whoever holds it.
     */
    private boolean isDisposable = true;
    private FailedListener failedListener = null;

    private LoaderState state = LoaderState.Empty;


    protected abstract void requestData(T parameters);
    protected abstract boolean innerUpdate();
    protected abstract void dispose();

    public T getParameters() {
        return parameters;
    }
    public void setParameters(T parameters) {
        this.parameters = parameters;
    }


    public boolean isDisposable() {
		return isDisposable;
	}

	public void setDisposable(boolean isDisposable) {
		this.isDisposable = isDisposable;
	}

	public FailedListener getFailedListener() {
        return failedListener;
    }
    public void setFailedListener(FailedListener failedListener) {
        this.failedListener = failedListener;
    }




    /**
     * Ignored unless Empty, so repeated calls while waiting or ready never restart a request.
     */
    public void request(){
        if(state == LoaderState.Empty){
            // Set first, since requestData may already report failed() before it returns.
            state = LoaderState.WaitingForData;
            requestData(parameters);
        }
    }

    /**
     * A later update() or close() disposes, if allowed, and resets to Empty.
     */
    protected void failed(){
        this.state = LoaderState.Failed;
        if(failedListener != null)
            failedListener.failed();
    }




    public boolean isCanceling(){
        return state == LoaderState.Canceling;
    }

    public boolean isEmpty(){
        return state  == LoaderState.Empty;
    }

    public boolean isReady(){
        return state == LoaderState.Ready;
    }

    public boolean isFailed(){
        return state == LoaderState.Failed;
    }




    public boolean update(){
        if(state == LoaderState.Empty)
            return false;
        if(state == LoaderState.Ready)
            return true;
        // A failure surfaces once: update returns false and the loader becomes Empty, ready for a
        // new request.
        if(state == LoaderState.Failed){
            if(isDisposable)
                dispose();
            state = LoaderState.Empty;
            return false;
        }


        if(innerUpdate()){
            // A cancel completes only here, once the late data has arrived, so that data is
            // disposed instead of left behind.
            if(state == LoaderState.Canceling){
                if(isDisposable)
                    dispose();
                state = LoaderState.Empty;
                return false;
            }

            if(state == LoaderState.WaitingForData){
                state = LoaderState.Ready;
                return true;
            }
        }

        return false;
    }




    public void close(){
        if(state == LoaderState.Failed){
            if(isDisposable)
                dispose();
            state = LoaderState.Empty;
            return;
        }
        if(state == LoaderState.Ready){
            if(isDisposable)
                dispose();
            state = LoaderState.Empty;
            return;
        }
        // Cancelling mid-request is deferred until update() sees innerUpdate report the data.
        if(state == LoaderState.WaitingForData){
            state = LoaderState.Canceling;
            return;
        }
    }

    /**
     * force=false skips dispose. The flag persists, so later closes and failures also skip dispose
     * until it is set again.
     */
    public void close(boolean force){
        setDisposable(force);
        close();
    }

    private static enum LoaderState{
        Empty,
        WaitingForData,
        Ready,
        Canceling,
        Failed;
    }



}
