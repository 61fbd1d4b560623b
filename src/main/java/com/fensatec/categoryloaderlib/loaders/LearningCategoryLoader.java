/*
 * Builds the built-in Learning category in memory. For the id Learning it prepares a PFCategory
 * with fixed click thresholds, local image paths and names in the requested language, and sets it
 * at once, so the first update after request turns Ready. For any other id nothing is set, and
 * update keeps returning false.
 */
package com.fensatec.categoryloaderlib.loaders;

import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;

public class LearningCategoryLoader extends AbstractCategoryLoader {

    @Override
    public void requestCategory(PFCategoryInfo categoryInfo, Language language) {

        if (categoryInfo.getId().equals("Learning")) {

            PFCategory category = new PFCategory();

            int[] clicks = new int[]{500, 650, 800};
            String[] cards = new String[]{
                    "Learning/Helicopter.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg",
                    "Learning/Satellite.jpg"
            };

            // RUS picks the Russian names and any other language gets the English ones; names[i]
            // pairs with cards[i].
            String[] names = language == Language.RUS ? new String[]{
                    "Вертолет",
                    "Спутник",
                    "Солнце",
                    "Корабль",
                    "Остров",
                    "Пейнтхаус",
                    "Электростанция",
                    "Парк",
                    "Ресторан",
                    "Поезд"
            } : new String[]{
                    "Helicopter",
                    "Satellite",
                    "Sun",
                    "Ship",
                    "Island",
                    "Painthouse",
                    "Power station",
                    "Park",
                    "Restaurant",
                    "Train"
            };
            // The category is new and empty, so prepare always takes effect here.
            category.prepare(clicks[0],clicks[1],clicks[2], cards, names);
            super.setLoadedCategory(category);

        }
    }
}
