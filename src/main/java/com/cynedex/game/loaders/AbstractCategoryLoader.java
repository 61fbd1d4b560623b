/*
 * Loads a category for a category info through the AbstractLoader state machine. requestData
 * clears the held category and calls requestCategory with the current language. The load counts as
 * finished once a subclass stores the result with setLoadingCategory, and dispose releases
 * whatever category is still held.
 */
package com.cynedex.game.loaders;

import com.fensatec.categoryloaderlib.elements.Language;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.elements.PFCategory;
import com.cynedex.game.elements.PFCategoryInfo;

public abstract class AbstractCategoryLoader extends AbstractLoader<PFCategoryInfo>{

    @Override
    protected void requestData(PFCategoryInfo categoryInfo) {
        // A category left by close(false) is the caller's now and must not end this request.
        loadingCategory = null;
        requestCategory(categoryInfo, LanguageManager.language);
    }

    public abstract void requestCategory(PFCategoryInfo categoryInfo, Language language);

    @Override
    protected boolean innerUpdate() {
        // A non-null loadingCategory is the completion signal that AbstractLoader.update polls.
        return isCategoryRequested();
    }

    @Override
    protected void dispose() {
        if(loadingCategory != null){
            loadingCategory.dispose();
            loadingCategory = null;
        }
    }

    private PFCategory loadingCategory = null;


    public void setLoadingCategory(PFCategory pfcat){
        loadingCategory = pfcat;
    }

    public PFCategory getLoadingCategory(){
        return loadingCategory;
    }

    public boolean isCategoryRequested(){
        return loadingCategory != null;
    }

}
