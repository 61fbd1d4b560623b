/*
 * Base for loaders that fetch the list of category infos for a language. A subclass starts work in
 * requestCategoryInfos and later passes the result to setCategoriesInfo. Callers poll update,
 * which turns true once a list is present, and then read it or take it.
 */
package com.fensatec.categoryloaderlib.loaders;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;

public abstract class AbstractCategoryInfoLoader {

    private Array<PFCategoryInfo> categoryInfos;

    {
        this.categoryInfos = null;
    }

    public abstract void requestCategoryInfos(Language language);

    protected void setCategoriesInfo(Array<PFCategoryInfo> categoryInfos){
        this.categoryInfos = categoryInfos;
    }

    protected boolean isCategoriesInfosLoaded(){
        return categoryInfos != null;
    }

    public boolean update(){
        return isCategoriesInfosLoaded();
    }

    public Array<PFCategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    public void resetCategoryInfo(){
        categoryInfos = null;
    }

    /**
     * Hands the list over and clears it, so update returns false again until a new list is set.
     */
    public Array<PFCategoryInfo> realizeCategoriesInfo(){
        Array<PFCategoryInfo> result = categoryInfos;
        categoryInfos = null;
        return result;
    }
}
