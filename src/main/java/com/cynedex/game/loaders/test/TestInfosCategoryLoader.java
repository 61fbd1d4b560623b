/*
 * Supplies a fixed, in-memory list of category infos for testing. requestCategoryInfos builds the
 * list and hands it straight to the base class through setCategoriesInfo, ignoring the requested
 * language. The first constructor argument of each entry is an id drawn from the ids that the test
 * category loader recognises.
 */
package com.cynedex.game.loaders.test;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.Language;
import com.cynedex.game.elements.PFCategoryInfo;
import com.cynedex.game.loaders.AbstractCategoryInfoLoader;

public class TestInfosCategoryLoader extends AbstractCategoryInfoLoader {

    @Override
    public void requestCategoryInfos(Language language) {
        Array<PFCategoryInfo> cats = new Array<PFCategoryInfo>();
        // Some entries pass five trailing numbers and others only one, so both constructor forms
        // are exercised.
        cats.add(new PFCategoryInfo("Nature", "Природа", 0, "", 6,0,100,5,1));
        // Many titles share this one id, so they all resolve to the same test category data.
        cats.add(new PFCategoryInfo("vojdi", "Овощи", 0, "", 9));
        cats.add(new PFCategoryInfo("vojdi", "Транспорт", 0, "", 20,0,100,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Домашние животные", 0, "", 20));
        cats.add(new PFCategoryInfo("vojdi", "Техника", 0, "", 10));
        cats.add(new PFCategoryInfo("vojdi", "Предводители", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Страны", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("hol", "Голливудские звезды", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Профессии", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Одежда", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Еда на заказ", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Насекомые", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Цветы", 0, "", 20,0,0,0,0));
        cats.add(new PFCategoryInfo("vojdi", "Чудеса света", 0, "", 20,0,0,0,0));
        // These two entries point at the France1 and France2 test categories, which differ only in
        // their image.
        cats.add(new PFCategoryInfo("France1", "Test1", 0, "", 6,0,0,0,0));
        cats.add(new PFCategoryInfo("France2", "Test2", 0, "", 6,0,0,0,0));
        super.setCategoriesInfo(cats);
    }
}
