package com.cynedex.game.loaders;

import com.badlogic.gdx.graphics.Pixmap;

public abstract class AbstractPixmapLoader extends AbstractLoader<String>{


    private Pixmap pxm = null;
    private boolean isLoaded = false;







    /** Сохраняет загруженный пиксмап; после этого innerUpdate() возвращает true */
    protected void setLoadedPixmap(Pixmap pxm){
        // Also sets isLoaded, so innerUpdate() and then update() report readiness.
        this.pxm = pxm;
        isLoaded = true;
    }

    @Override
    protected boolean innerUpdate() {
        return isLoaded;
    }


    @Override
    protected void requestData(String request) {
        super.setParameters(request);
        // Reset first, since requestPixmap may deliver the pixmap before it returns.
        isLoaded = false;
        requestPixmap(request);
    }

    @Override
    protected void dispose() {
        // The isDisposed check avoids disposing the pixmap twice. The reference is cleared either
        // way.
        if(pxm != null){
            if(!pxm.isDisposed())
                pxm.dispose();
            pxm = null;
        }
    }

    /** Возвращает загруженный пиксмап */
    public Pixmap getPixmap(){
        // Null before a load finishes and after dispose().
        return pxm;
    }

    /**
     * True only when the loader is in Ready, not merely when a pixmap is set.
     */
    public boolean isPixmapLoaded(){
        return super.isReady();
    }

    public boolean isPixmapFailed(){
        return super.isFailed();
    }






    /** Запрашивает пиксмап по адресу; реализация должна вызвать setLoadedPixmap() */
    public abstract void requestPixmap(String url);

}
