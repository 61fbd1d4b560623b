/*
 * Fetches an image from a URL with libGDX's Pixmap.downloadFromUrl, passing itself as the
 * callback. A finished download stores the pixmap in the base loader, and a failed one marks the
 * loader failed without keeping the exception.
 */
package com.cynedex.game.loaders.imageloaders;

import com.badlogic.gdx.graphics.Pixmap;
import com.cynedex.game.loaders.AbstractPixmapLoader;

public class URLPixmapLoader extends AbstractPixmapLoader implements Pixmap.DownloadPixmapResponseListener {
    @Override
    public void requestPixmap(String parameter) {
        Pixmap.downloadFromUrl(parameter,this);
    }

    @Override
    public void downloadComplete(Pixmap pixmap) {
        setLoadedPixmap(pixmap);
    }

    @Override
    public void downloadFailed(Throwable t) {
        failed();
    }
}
