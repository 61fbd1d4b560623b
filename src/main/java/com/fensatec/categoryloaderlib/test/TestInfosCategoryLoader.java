/*
 * Returns a fixed list of sixteen category infos, in insertion order, through setCategoriesInfo.
 * The ids select branches of TestCategoryLoader while the titles differ. Entries use either a
 * five-argument or a nine-argument PFCategoryInfo constructor.
 */
package com.fensatec.categoryloaderlib.test;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryInfoLoader;

public class TestInfosCategoryLoader extends AbstractCategoryInfoLoader {
    @Override
    public void requestCategoryInfos(Language language) {

        Array<PFCategoryInfo> res = new Array<>();
        res.add(new PFCategoryInfo("Nature","Природа",0,"", 6, 0, 100, 5, 1));
        // This and eleven later entries share the id "vojdi", so all twelve resolve to the same
        // ten-image category in TestCategoryLoader.
        res.add(new PFCategoryInfo("vojdi","Овощи", 0, "", 9));
        res.add(new PFCategoryInfo("vojdi","Транспорт", 0, "", 20, 0, 100,0,0));
        res.add(new PFCategoryInfo("vojdi","Домашние животные", 0, "", 20));
        res.add(new PFCategoryInfo("vojdi","Техника", 0, "", 10));
        res.add(new PFCategoryInfo("vojdi","Предводители", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("vojdi","Страны", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("hol","Голливудские звезды", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("vojdi","Профессии", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("vojdi","Одежда", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("vojdi","Еда на заказ", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("vojdi","Насекомые", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("vojdi","Цветы", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("vojdi","Чудеса света", 0, "", 20,0,0,0,0));
        res.add(new PFCategoryInfo("France1","Test1",0,"", 6, 0, 0, 0, 0));
        res.add(new PFCategoryInfo("France2","Test2",0,"", 6, 0, 0, 0, 0));
        // The list is set synchronously before requestCategoryInfos returns, and the language
        // argument is not used.
        super.setCategoriesInfo(res);
    }
}
