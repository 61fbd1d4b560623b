/*
 * Loader for one Pixmap taken from a URL. requestData reads the URL from params[0] and calls
 * requestPixmap. The subclass reports back with setLoadedPixmap or canceled, and either one makes
 * innerUpdate report done. The pixmap stays readable through getPixmap until dispose frees it.
 */
package com.fensatec.categoryloaderlib.loaders;

import com.badlogic.gdx.graphics.Pixmap;

public abstract class AbstractPixmapLoader extends AbstractLoader {

    private Pixmap pxm;
    private boolean isStatusReceived;

    {
        isStatusReceived = false;
        pxm = null;
    }

    public abstract void requestPixmap(String url);

    protected void setLoadedPixmap(Pixmap pixmap){
        this.pxm = pixmap;
        isStatusReceived = true;
    }

    protected void canceled(){
        isStatusReceived = true;
    }

    @Override
    protected boolean innerUpdate() {
        return isStatusReceived;
    }

    @Override
    protected void requestData(Object[] params) {
        String url = (String)params[0];
        // Cleared before requestPixmap because a subclass may report back inside that call.
        isStatusReceived = false;
        requestPixmap(url);
    }

    @Override
    protected void dispose() {
        if(pxm != null){
            if(!pxm.isDisposed()) pxm.dispose();
            pxm = null;
        }
    }

    public Pixmap getPixmap(){
        return pxm;
    }
}
