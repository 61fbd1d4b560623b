/*
 * Downloads an image over HTTP with the libGDX Net API and hands the decoded pixmap to the loader.
 * The response and failure callbacks post their work to the render thread. The request field lets
 * stopLoading cancel a download that is still in flight.
 */
package com.fensatec.categoryloaderlib.loaders.imageloaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.fensatec.categoryloaderlib.loaders.AbstractPixmapLoader;

public class URLPixmapLoader extends AbstractPixmapLoader {

    /**
     * Holds a value only while a request is pending. Each of the three callbacks sets it back to
     * null, so stopLoading does not cancel a request that has already finished.
     */
    private Net.HttpRequest request = null;

    @Override
    public void requestPixmap(String url) {
        request = new Net.HttpRequest("GET");
        request.setUrl(url);

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {


            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                Gdx.app.log("URLPixmapLoader", "handleHttpResponse()");
                byte[] bytes = httpResponse.getResult();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Decoding runs inside the posted runnable, so the pixmap is created
                            // on the render thread and not on the network callback thread.
                            Pixmap pixmap = new Pixmap(bytes, 0, bytes.length );
                            downloadComplete(pixmap);
                        } catch (Throwable t) {
                            // Inside this runnable, failed(t) resolves to the listener's
                            // failed(Throwable). A decode error therefore posts a second runnable
                            // that ends in downloadFailed.
                            failed(t);
                        }
                        request = null;
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("URLPixmapLoader", "failed()");
                // Like a download, a failure changes the loader on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        downloadFailed(t);
                        request = null;
                    }
                });
            }

            @Override
            public void cancelled() {
                Gdx.app.log("URLPixmapLoader", "canceled()");
                // This resolves to the loader's canceled(), because the listener has no method by
                // that name. Unlike the other two callbacks, it runs directly and is not posted to
                // the render thread.
                canceled();
                request = null;
            }
        });
    }

    public void downloadComplete(Pixmap pxm){
        Gdx.app.log("URLPixmapLoader", "downloadComplete()");
        setLoadedPixmap(pxm);
    }

    public void downloadFailed(Throwable t){
        Gdx.app.log("URLPixmapLoader", "downloadFailed()");
        failed(t.getMessage());
    }

    protected void stopLoading(){
        Gdx.app.log("URLPixmapLoader", "stopLoading()");
        if (request != null)
            Gdx.net.cancelHttpRequest(request);
    }

}
