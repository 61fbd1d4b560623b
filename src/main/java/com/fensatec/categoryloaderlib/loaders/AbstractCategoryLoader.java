/*
 * Loader for one PFCategory built on AbstractLoader's state machine. requestData unpacks a
 * PFCategoryInfo and a Language and calls requestCategory. The subclass finishes by calling
 * setLoadedCategory, at once or later, and the next update then turns Ready.
 */
package com.fensatec.categoryloaderlib.loaders;

import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;

public abstract class AbstractCategoryLoader extends AbstractLoader {

    private PFCategory loadedCategory;

    {
        loadedCategory = null;
    }

    @Override
    protected void requestData(Object[] params) {
        // A category left by close(false) is the caller's now and must not end this request.
        loadedCategory = null;
        // params must hold a PFCategoryInfo at index 0 and a Language at index 1; otherwise the
        // casts throw.
        requestCategory((PFCategoryInfo)params[0], (Language)params[1]);
    }

    @Override
    protected boolean innerUpdate() {
        return isCategoryRequested();
    }

    /**
     * Runs only while the loader is disposable; frees the category's pixmaps and forgets the
     * category.
     */
    @Override
    protected void dispose() {
        if (loadedCategory != null){
            loadedCategory.dispose();
            loadedCategory = null;
        }
    }

    public void setLoadedCategory(PFCategory loadedCategory) {
        this.loadedCategory = loadedCategory;
    }

    public PFCategory getLoadedCategory() {
        return loadedCategory;
    }

    public boolean isCategoryRequested(){
        return (loadedCategory != null);
    }

    public abstract void requestCategory(PFCategoryInfo categoryInfo, Language language);
}
