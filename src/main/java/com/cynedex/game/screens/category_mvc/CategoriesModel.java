/*
 * Holds the category list for the category screen, where null means not yet loaded; the controller
 * checks this through isCategoriesLoaded to decide whether to keep polling.
 */
package com.cynedex.game.screens.category_mvc;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.tools.data.GameData;

public class CategoriesModel {
    private Array<PFCategoryInfo> categories;

    public CategoriesModel() {
        categories = null;
    }

    public boolean isCategoriesLoaded() {
        return categories != null;
    }

    public void setCategories(Array<PFCategoryInfo> categories) {
        this.categories = categories;
    }

    public Array<PFCategoryInfo> getCategories() {
        return categories;
    }

    /**
     * Scans backwards and returns the highest index whose category the player's data has, so with
     * five categories and owned ones at indices 1 and 3 it returns 3; with none owned, or nothing
     * loaded, it returns 0.
     */
    public int getCategoryIndex() {
        if(categories == null) return 0;

        GameData data = DataManager.getData();

        int ind = 0;

        for(int i = categories.size - 1; i >= 0; i--) {
            if(data.hasCategory(categories.get(i).getId())) {
                ind = i;
                break;
            }
        }

        return ind;
    }
}
