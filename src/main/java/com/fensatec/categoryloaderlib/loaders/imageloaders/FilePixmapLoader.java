/*
 * Loads a pixmap synchronously from an internal file path: the file is decoded inside
 * requestPixmap, and the result or a "file not found" failure is reported before the method
 * returns.
 */
package com.fensatec.categoryloaderlib.loaders.imageloaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.fensatec.categoryloaderlib.loaders.AbstractPixmapLoader;

/**
 * Загрузчик Pixmap из файла, или из зашитых в apk данных (assets)
 */
public class FilePixmapLoader extends AbstractPixmapLoader {
    @Override
    public void requestPixmap(String url) {
        FileHandle file = Gdx.files.internal(url);
        if (file.exists()) {
            Pixmap pxm = new Pixmap(file);
            setLoadedPixmap(pxm);
        } else {
            failed("file not found");
        }
    }
}
