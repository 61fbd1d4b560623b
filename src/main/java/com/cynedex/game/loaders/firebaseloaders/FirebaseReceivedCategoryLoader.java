/*
 * Loads one category's data through the same asynchronous request manager. requestCategory asks
 * for a path built from the category id. received later builds a PFCategory from the three page
 * point values and the photo URL and name arrays, and passes it to the base loader. update pumps
 * the manager before the base update, so responses can be delivered while the loader is polled.
 */
package com.cynedex.game.loaders.firebaseloaders;

import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryLoader;
import com.cynedex.game.listeners.FirebaseReceivedCatListener;
import com.cynedex.game.tools.markers.FirebaseRequestManager;

public class FirebaseReceivedCategoryLoader extends AbstractCategoryLoader implements FirebaseReceivedCatListener {
    private FirebaseRequestManager firebaseRequested=null;

    public void setFirebaseRequested(FirebaseRequestManager firebaseRequested) {
        this.firebaseRequested = firebaseRequested;
    }

    @Override
    public void requestCategory(PFCategoryInfo pfCategoryInfo, Language language) {
        String id = pfCategoryInfo.getId();
        firebaseRequested.request("CategoriesData/"+id,language);
    }

    @Override
    public void received(int page1Points, int page2Points, int page3Points, String[] photoUrls, String[] photoNames) {
        PFCategory cat = new PFCategory();
        cat.prepare(page1Points,page2Points,page3Points,photoUrls,photoNames);
        super.setLoadedCategory(cat);
    }

    @Override
    public boolean update() {
        // The null check lets update run before a manager is set, which requestCategory does not
        // allow.
        if (firebaseRequested!=null){
            firebaseRequested.update();
        }
        return super.update();
    }
}
