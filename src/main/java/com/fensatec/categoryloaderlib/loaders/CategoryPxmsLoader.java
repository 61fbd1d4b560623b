/*
 * Loads every image of a PFCategory through one wrapped pixmap loader, using its base class's
 * sequence handling. setParameters keeps the category as the loading object and turns its URLs
 * into a queue of one-URL parameter arrays, the shape AbstractPixmapLoader.requestData reads. Each
 * pixmap reported through loaderUpdated is appended to the category, and dispose frees the
 * category's pixmaps.
 */
package com.fensatec.categoryloaderlib.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.loaders.primitiveloaders.SequenceLoader;

public class CategoryPxmsLoader extends SequenceLoader<PFCategory> {

    AbstractPixmapLoader pxmloader;

    public CategoryPxmsLoader(AbstractPixmapLoader pxmloader) {
        super();
        this.pxmloader = pxmloader;
        super.setLoader(pxmloader);
    }

    public boolean isFigLoaded(int index){
        return getLoadingObject().isFigLoaded(index);
    }

    @Override
    public void setParameters(Object... params) {
        PFCategory category = (PFCategory) params[0];
        Array<Object[]> queue = new Array<Object[]>();

        String[] urls = category.getUrls();

        for (int i = 0, length = urls.length; i < length; i++) {
            queue.add(new Object[]{urls[i]});
        }
        super.setLoadingObject(category);
        super.prepareParameters(queue);
    }

    public PFCategory getCategory() {
        return super.getLoadingObject();
    }

    @Override
    protected void loaderUpdated(int index, PFCategory category) {

        // index is used only for this log line; addFigure fills the category's next free slot, so
        // pixmaps land in the order they arrive.
        Gdx.app.log("CategoryPxmsLoader", "loaderUpdated(" + index+ ", " + category.getNames()[index] + ")");

        category.addFigure(pxmloader.getPixmap());
    }

    @Override
    protected void dispose() {
        PFCategory category = getCategory();
        if (category != null){
            category.dispose();
        }
    }
}
