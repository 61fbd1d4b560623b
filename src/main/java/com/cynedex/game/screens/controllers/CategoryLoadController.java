/*
 * Sequences loading of a category and its pixmaps through the shared loaders from CategoryManager,
 * as a state machine driven by repeated update calls. Loaders left busy by earlier work are closed
 * first. A request then loads the category data, shuffles its figures and starts pixmap loading,
 * and update returns true once, when the first pixmap is ready. A request made while the loaders
 * are busy waits in tempInfo until both are empty.
 */
package com.cynedex.game.screens.controllers;

import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.listeners.FailedListener;
import com.fensatec.categoryloaderlib.listeners.SequenceElementLoadedListener;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryLoader;
import com.fensatec.categoryloaderlib.loaders.CategoryPxmsLoader;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.managers.CategoryManager;

public class CategoryLoadController {

    // класс может быть открыт только через статический метод,
    // чтобы нельзя было преждевременно начать загрузку
    private CategoryLoadController(){}

    private AbstractCategoryLoader categoryLoader;
    private CategoryPxmsLoader pxmsLoader;

    private PFCategoryInfo info;
    /**
     * Category requested while the loaders were busy; it is used and cleared when Closing
     * finishes.
     */
    private PFCategoryInfo tempInfo = null;

    private CatLoadState catLoadState = CatLoadState.None;
    /**
     * Set by the first requestCategory and cleared only on reaching Prepared, so any request made
     * in between is ignored.
     */
    private boolean isRequested = false;

    private enum CatLoadState{
        None,
        WaitingForLoading,
        Closing,
        CategoryLoading,
        PixmapsLoading,
        Prepared
    }

    public boolean isReadyForRequesting(){
        // False in every other state, including Prepared, where a new request closes the loaders
        // first.
        return catLoadState == CatLoadState.None;
    }

    public void setFailedListener(FailedListener listener){
        pxmsLoader.setFailedListener(listener);
    }

    public void setSequenceElementLoadedListener(SequenceElementLoadedListener listener){
        pxmsLoader.setSequenceElementLoadedListener(listener);
    }

    public PFCategoryInfo getInfo(){
        return info;
    }

    private String []titles;

    /**
     * Must run before getLoadTitle, which reads this array.
     */
    public void prepareTitles(){
        titles = new String[]{
                "Загрузка категории",
                "Подготовка данных",
                "Ожидание"
        };
    }

    public String getLoadTitle(){
        if(catLoadState == CatLoadState.CategoryLoading){
            return titles[0];
        }else if(catLoadState == CatLoadState.PixmapsLoading){
            return titles[1];
        }else{
            return titles[2];
        }
    }

    /**
     * If either shared loader still holds work, the controller starts in WaitingForLoading, so
     * update closes them before any request is served.
     */
    public static CategoryLoadController prepareCatLoadController(){

        AbstractCategoryLoader categoryLoader = CategoryManager.getCategoryLoader();
        CategoryPxmsLoader pxmsLoader = CategoryManager.getCatPxmLoader();

        CategoryLoadController ans = new CategoryLoadController();
        ans.categoryLoader = categoryLoader;
        ans.pxmsLoader = pxmsLoader;

        // если категории не нашлось
        if(categoryLoader.isEmpty()){
            if(pxmsLoader.isEmpty()){
                // значит ничего не загружаем
                ans.catLoadState = CatLoadState.None;
            }else{
                // если объект загрузки не пуст, но контроллер ничего не знает,
                // классы загрузки работали в фоновом режиме, надо ждать, когда закончат
                ans.catLoadState = CatLoadState.WaitingForLoading;
            }
        }else{
            ans.catLoadState = CatLoadState.WaitingForLoading;
        }

        return ans;
    }

    /** запрашивает загрузку категории,
     * если загрузчики неактивны, начинает их подготовку,
     * если выполняется закрытие, по его завершении загружает данную категорию
     */
    public void requestCategory(PFCategoryInfo inf){

        if(!isRequested){
            isRequested = true;

            if(catLoadState == CatLoadState.None){

                info = inf;

                categoryLoader.setParameters(inf, LanguageManager.language);
                categoryLoader.request();

                catLoadState = CatLoadState.CategoryLoading;

            }else{
                // The busy loaders are closed and the request is deferred; update starts it once
                // both report empty.
                pxmsLoader.close();
                categoryLoader.close();
                tempInfo = inf;
                catLoadState = CatLoadState.Closing;
            }
        }
    }

    public boolean update(){

        // загрузчики заняты прежней работой, их надо закрыть
        // ВАЖНО: сначала проверка на этот статус
        if(catLoadState == CatLoadState.WaitingForLoading){
            // Because this branch is checked before the isRequested one, forced closing proceeds
            // even when nothing has been requested yet.
            AbstractCategoryLoader categoryLoader = CategoryManager.getCategoryLoader();
            CategoryPxmsLoader pxmsLoader = CategoryManager.getCatPxmLoader();

            categoryLoader.close(true);
            pxmsLoader.close(true);

            catLoadState = CatLoadState.Closing;
        }else if(catLoadState == CatLoadState.Closing){

            categoryLoader.update();
            pxmsLoader.update();

            // проверка, закрылись ли загрузчики
            if(categoryLoader.isEmpty() && pxmsLoader.isEmpty()){
                // With no pending request the controller returns to None and waits for
                // requestCategory.
                if(isRequested){
                    info = tempInfo;
                    categoryLoader.setParameters(tempInfo, LanguageManager.language);
                    tempInfo = null;
                    categoryLoader.request();
                    catLoadState = CatLoadState.CategoryLoading;
                }else{
                    catLoadState = CatLoadState.None;
                }
            }
        }else if(isRequested){

            if(catLoadState == CatLoadState.CategoryLoading){
                // update returns true once the category data has loaded.
                boolean isLoaded = categoryLoader.update();
                if(isLoaded){
                    PFCategory category = categoryLoader.getLoadedCategory();
                    // фигуры перемешиваются в случайном порядке
                    category.reorder(category.createRandomOrder());

                    // Pixmaps are requested in the shuffled order.
                    pxmsLoader.setParameters(category);
                    pxmsLoader.request();
                    catLoadState = CatLoadState.PixmapsLoading;
                }
            }else if(catLoadState == CatLoadState.PixmapsLoading){
                pxmsLoader.update();

                // если загрузилась первая фигура, то все, надо начинать игру
                if(!pxmsLoader.isCanceling() && pxmsLoader.getCurrentIndex() > 0){
                    catLoadState = CatLoadState.Prepared;
                    isRequested = false;
                    // Clearing isRequested lets the next requestCategory through; only this update
                    // returns true.
                    return true;
                }
            }
        }
        return false;
    }

    public void dispose(){
        pxmsLoader.close(true);
        categoryLoader.close();
    }
}
