/*
 * Serves hard-coded categories for testing. requestCategory compares the category id with a fixed
 * set of ids. On a match it builds a PFCategory from three point values, an array of image URLs
 * and an equally long array of display names, then passes it to the base loader with
 * setLoadingCategory. The first matching id wins, and an id that matches none sets nothing.
 */
package com.cynedex.game.loaders.test;

import com.fensatec.categoryloaderlib.elements.Language;
import com.cynedex.game.elements.PFCategory;
import com.cynedex.game.elements.PFCategoryInfo;
import com.cynedex.game.loaders.AbstractCategoryLoader;

public class TestCategoryLoader extends AbstractCategoryLoader {

    @Override
    public void requestCategory(PFCategoryInfo pfCategoryInfo, Language language) {
        // The three ids starting with France differ only in their image URL; each repeats one
        // image six times under one name, with points 300, 650 and 950.
        if (pfCategoryInfo.getId().equals("France")){
            PFCategory cat = new PFCategory();
            // The three numbers fill the same page 1, 2 and 3 point slots that the remote category
            // loader's received callback passes to prepare.
            cat.prepare(300,650,950,
                    new String[]{"https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg"},
                    new String[]{"France","France","France","France","France","France"});
            setLoadingCategory(cat);
            // Returning here keeps the later ids from being compared once a category has been set.
            return;
        }
        if (pfCategoryInfo.getId().equals("France1")){
            PFCategory cat = new PFCategory();
            cat.prepare(300,650,950,
                    new String[]{"https://i.ibb.co/r5TcdW2/image.jpg",
                            "https://i.ibb.co/r5TcdW2/image.jpg",
                            "https://i.ibb.co/r5TcdW2/image.jpg",
                            "https://i.ibb.co/r5TcdW2/image.jpg",
                            "https://i.ibb.co/r5TcdW2/image.jpg",
                            "https://i.ibb.co/r5TcdW2/image.jpg"},
                    new String[]{"France","France","France","France","France","France"});
            setLoadingCategory(cat);
            return;
        }
        if (pfCategoryInfo.getId().equals("France2")){
            PFCategory cat = new PFCategory();
            cat.prepare(300,650,950,
                    new String[]{"https://i.ibb.co/5LrM8Lm/4.png",
                            "https://i.ibb.co/5LrM8Lm/4.png",
                            "https://i.ibb.co/5LrM8Lm/4.png",
                            "https://i.ibb.co/5LrM8Lm/4.png",
                            "https://i.ibb.co/5LrM8Lm/4.png",
                            "https://i.ibb.co/5LrM8Lm/4.png"},
                    new String[]{"France","France","France","France","France","France"});
            setLoadingCategory(cat);
            return;
        }
        // Six distinct photos, each paired with the Russian display name at the same index, with
        // the same 300, 650 and 950 points.
        if (pfCategoryInfo.getId().equals("hol")){
            PFCategory cat = new PFCategory();
            cat.prepare(300,650,950,
                    new String[]{"https://i.ibb.co/VTZvjrx/Angelina-Jolie.jpg",
                            "https://i.ibb.co/RpXXpVj/Emma-Watson.jpg",
                            "https://i.ibb.co/6Bk3j1f/Jennifer-Aniston.jpg",
                            "https://i.ibb.co/ZfwNWsw/Tom-Cruise.jpg",
                            "https://i.ibb.co/bRzd9F9/Scarlett-Johansson.jpg",
                            "https://i.ibb.co/PYgqLGM/Mila-Kunias.jpg"},
                    new String[]{"Анджелина Джоли","Эмма Уотсон","Дженнифер Энистон","Том Круз","Скарлетт Йоханссон","Мила Кунис"});
            setLoadingCategory(cat);
            return;
        }
        // Uses lower point values, 45, 80 and 105, with six photos and six Russian display names.
        if (pfCategoryInfo.getId().equals("Nature")){
            PFCategory cat = new PFCategory();
            cat.prepare(45,80,105,
                    new String[]{"https://i.ibb.co/KLxWq0s/Forest.jpg",
                            "https://i.ibb.co/HXHc1NY/Northern-Lights.jpg",
                            "https://i.ibb.co/C6mgXSH/Sea.jpg",
                            "https://i.ibb.co/SyM1TMY/Mountain.jpg",
                            "https://i.ibb.co/pxz58Yk/Desert.jpg",
                            "https://i.ibb.co/sRpJ1xj/Waterfall.jpg"},
                    new String[]{"Лес","Северное сияние","Море","Гора","Пустыня","Водопад"});
            setLoadingCategory(cat);
            return;
        }
        // Points 35, 50 and 70 with six numbered PNG images in shuffled order; the names array
        // keeps the matching order, so the image at index i goes with name i.
        if (pfCategoryInfo.getId().equals("test")) {
            PFCategory cat = new PFCategory();
            cat.prepare(35, 50, 70,
                    new String[]{"https://i.ibb.co/xspPWJf/5.png",
                            "https://i.ibb.co/dM03ymY/2.png",
                            "https://i.ibb.co/hWC5JPP/3.png",
                            "https://i.ibb.co/FhbR61P/6.png",
                            "https://i.ibb.co/q7Q2Gmw/4.png",
                            "https://i.ibb.co/y8QXhZb/1.png"},
                    new String[]{"Серое", "Зеленое", "Осьминог", "Портрет", "Сепия", "Желтое"});
            setLoadingCategory(cat);
            return;
        }
        // The only entry with ten images and ten names, at 35, 50 and 70 points; many entries in
        // the test info list reuse this id, so all of them load this category.
        if (pfCategoryInfo.getId().equals("vojdi")){
            PFCategory cat = new PFCategory();
            cat.prepare(35,50,70,
                    new String[]{"https://i.ibb.co/cQYCxzN/image.jpg",
                            "https://i.ibb.co/3TkxkLv/image.jpg",
                            "https://i.ibb.co/nmQnVJb/image.jpg",
                            "https://i.ibb.co/xqgfxZn/image.jpg",
                            "https://i.ibb.co/YNG3sBs/image.jpg",
                            "https://i.ibb.co/Y2zxS2z/image.jpg",
                            "https://i.ibb.co/6g7L5Cc/image.jpg",
                            "https://i.ibb.co/7nKsYr1/image.jpg",
                            "https://i.ibb.co/drrns3B/image.jpg",
                            "https://i.ibb.co/XD8Drx4/image.jpg"},
                    new String[]{"Андропов","Брежнев","Черненко","Ельцин","Горбачев","Ленин","Медведев","Путин","Сталин","Хрущев"});
            // No return follows because this is the last check.
            setLoadingCategory(cat);
        }
    }
}
