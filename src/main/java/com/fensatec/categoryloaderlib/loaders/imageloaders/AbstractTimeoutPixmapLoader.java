/*
 * Base for pixmap loaders that retry. A subclass starts a fetch in requestPixmap and reports back
 * through setLoadedPixmap or canceled, while innerUpdate polls for that status. If nothing arrives
 * within timeoutMs, it disposes any pixmap and requests the same URL again.
 */
package com.fensatec.categoryloaderlib.loaders.imageloaders;

import com.badlogic.gdx.graphics.Pixmap;
import com.fensatec.categoryloaderlib.loaders.AbstractLoader;

public abstract class AbstractTimeoutPixmapLoader extends AbstractLoader {
    private  Pixmap pxm = null;
    private String currentUrl;
    private boolean isStatusReceived = false;
    private long timeoutMs = 3000;
    private long startTime = 0;

    protected void setLoadedPixmap(Pixmap pixmap) {
        pxm = pixmap;
        isStatusReceived = true;
    }
    protected void canceled(){
        isStatusReceived = true;
    }

    protected boolean innerUpdate() {

        if (isStatusReceived)
            return true;

        double diff = System.currentTimeMillis() - startTime;
        // With the default 3000 ms, a request at t=0 with no reply is sent again at t=3000 and
        // again at t=6000, until a status arrives.
        if (diff  >= timeoutMs){
            dispose();
            requestPixmap(currentUrl);
            startTime = System.currentTimeMillis();
        }

        return false;
    }

    protected void requestData(Object... parameters) {

        startTime = System.currentTimeMillis();
        currentUrl = (String) parameters[0];
        // The flag is reset before requestPixmap so that a subclass answering synchronously inside
        // it does not get its status overwritten.
        isStatusReceived = false;
        requestPixmap(currentUrl);
    }

    protected void dispose() {
        if (pxm != null) {
            if (!pxm.isDisposed())
                pxm.dispose();

            pxm = null;
        }
    }
    /**
     * возвращает пиксмапу если она есть.
     * иначе null
     */
    public Pixmap getPixmap() {
        return pxm;
    }


    public abstract void requestPixmap(String url);
}
