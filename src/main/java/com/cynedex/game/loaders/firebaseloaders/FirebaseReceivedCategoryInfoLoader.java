/*
 * Bridges an asynchronous request manager and the category-info loader base. requestCategoryInfos
 * asks the manager for the category list in the given language, and the list arrives later through
 * received, which hands it to the base class with setCategoriesInfo. setFirebaseRequested must be
 * called before any request, because the manager field starts as null and requestCategoryInfos
 * does not check it.
 */
package com.cynedex.game.loaders.firebaseloaders;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryInfoLoader;
import com.cynedex.game.listeners.FirebaseReceivedListener;
import com.cynedex.game.tools.markers.FirebaseRequestManager;

public class FirebaseReceivedCategoryInfoLoader extends AbstractCategoryInfoLoader implements FirebaseReceivedListener {
    private FirebaseRequestManager firebaseRequested=null;

    public void setFirebaseRequested(FirebaseRequestManager firebaseRequested) {
        this.firebaseRequested = firebaseRequested;
    }

    @Override
    public void requestCategoryInfos(Language language) {
        firebaseRequested.request("Categories",language);
        System.out.println("categories requested");
    }

    @Override
    public void received(Array<PFCategoryInfo> catList) {
        super.setCategoriesInfo(catList);
        System.out.println("categories received");
    }
}
