package com.cynedex.game.loaders;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.Language;
import com.cynedex.game.elements.PFCategoryInfo;

public abstract class AbstractCategoryInfoLoader{

    public abstract void requestCategoryInfos(Language language);


    /**
     * Null means "not loaded". Both update() and isCategoriesInfosLoaded() depend on this.
     */
    private Array<PFCategoryInfo> categoryInfos = null;


    /** Сохраняет полученные данные о категориях; после этого update() возвращает true */
    protected void setCategoriesInfo(Array<PFCategoryInfo> categoryInfos){
        // Passing null marks the data as not loaded again.
        this.categoryInfos = categoryInfos;
    }

    protected boolean isCategoriesInfosLoaded(){
        return categoryInfos != null;
    }




    /**
     * Polled until it becomes true, which happens once a non-null array has been stored.
     */
    public boolean update(){
        return isCategoriesInfosLoaded();
    }

    public Array<PFCategoryInfo> getCategoryInfos(){
        return categoryInfos;
    }

    /** устанавливает categoryInfos в null */
    public void resetCategoryInfo(){
        categoryInfos = null;
    }

    /** Этот метод выдаёт данные о категориях и обнуляет их в загрузчике */
    public Array<PFCategoryInfo> realizeCategoriesInfo(){
        // The caller takes the array. A second call returns null until new data is stored.
        Array<PFCategoryInfo> res = categoryInfos;
        categoryInfos = null;

        return res;
    }

}
