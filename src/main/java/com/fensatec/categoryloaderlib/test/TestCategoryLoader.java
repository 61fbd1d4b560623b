/*
 * Serves hard-coded categories by id for tests. requestCategory compares cInfo.getId() against a
 * chain of literal ids. On a match, it builds a PFCategory with prepare(three numbers, image URLs,
 * captions) and passes it to setLoadedCategory. In every branch the URL and caption arrays pair up
 * by position and have equal length.
 */
package com.fensatec.categoryloaderlib.test;

import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryLoader;

public class TestCategoryLoader extends AbstractCategoryLoader {
    @Override
    public void requestCategory(PFCategoryInfo cInfo, Language language){

        // The comparison is a case-sensitive String.equals on the id, so a null id throws
        // NullPointerException here. TestInfosCategoryLoader never produces "France", so its list
        // never selects this branch.
        if (cInfo.getId().equals("France")) {
            PFCategory category = new PFCategory();
            // The three France ids all use the numbers 300, 650 and 950. Each repeats one image
            // URL six times with the same caption; they differ only in which URL they repeat.
            category.prepare(300, 650, 950,
                    new String[]{ "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg",
                            "https://i.ibb.co/92nBG4v/France.jpg"},
                    new String[]{"France",
                            "France",
                            "France",
                            "France",
                            "France",
                            "France"});
            // setLoadedCategory is called before requestCategory returns; no branch defers its
            // work.
            setLoadedCategory(category);
        } else {
            // France1 and France2 each appear once in TestInfosCategoryLoader, with a fifth
            // argument of 6, equal to the six URLs built here.
            if (cInfo.getId().equals("France1")) {
                PFCategory category = new PFCategory();
                // Uses the same numbers and captions as France; only the repeated image URL
                // differs.
                category.prepare(300, 650, 950,
                        new String[]{"https://i.ibb.co/r5TcdW2/image.jpg",
                                "https://i.ibb.co/r5TcdW2/image.jpg",
                                "https://i.ibb.co/r5TcdW2/image.jpg",
                                "https://i.ibb.co/r5TcdW2/image.jpg",
                                "https://i.ibb.co/r5TcdW2/image.jpg",
                                "https://i.ibb.co/r5TcdW2/image.jpg"},
                        new String[]{"France",
                                "France",
                                "France",
                                "France",
                                "France",
                                "France"});
                setLoadedCategory(category);
            } else {
                if (cInfo.getId().equals("France2")) {
                    PFCategory category = new PFCategory();
                    // Same layout again, with a third repeated image across six entries.
                    category.prepare(300, 650, 950,
                            new String[]{"https://i.ibb.co/5LrM8Lm/4.png",
                                    "https://i.ibb.co/5LrM8Lm/4.png",
                                    "https://i.ibb.co/5LrM8Lm/4.png",
                                    "https://i.ibb.co/5LrM8Lm/4.png",
                                    "https://i.ibb.co/5LrM8Lm/4.png",
                                    "https://i.ibb.co/5LrM8Lm/4.png"},
                            new String[]{"France",
                                    "France",
                                    "France",
                                    "France",
                                    "France",
                                    "France"});
                    setLoadedCategory(category);
                } else {
                    // "hol" is the id of a single entry in TestInfosCategoryLoader, so only that
                    // entry reaches this branch.
                    if (cInfo.getId().equals("hol")) {
                        PFCategory category = new PFCategory();
                        // Unlike the France branches, this one has six distinct URLs, each with
                        // its own caption, still using 300, 650 and 950.
                        category.prepare(300, 650, 950,
                                new String[]{"https://i.ibb.co/VTZvjrx/Angelina-Jolie.jpg",
                                        "https://i.ibb.co/RpXXpVj/Emma-Watson.jpg",
                                        "https://i.ibb.co/6Bk3j1f/Jennifer-Aniston.jpg",
                                        "https://i.ibb.co/ZfwNWsw/Tom-Cruise.jpg",
                                        "https://i.ibb.co/bRzd9F9/Scarlett-Johansson.jpg",
                                        "https://i.ibb.co/PYgqLGM/Mila-Kunias.jpg"},
                                new String[]{"Анджелина Джоли",
                                        "Эмма Уотсон",
                                        "Дженнифер Энистон",
                                        "Том Круз",
                                        "Скарлетт Йоханссон",
                                        "Мила Кунис"});
                        setLoadedCategory(category);
                    } else {
                        // Nature is listed once in TestInfosCategoryLoader, where its fifth
                        // argument is 6, equal to the number of URLs here.
                        if (cInfo.getId().equals("Nature")) {
                            PFCategory category = new PFCategory();
                            // This branch and the "test" branch use smaller numbers: 45, 80 and
                            // 105 here, and 35, 50 and 70 below.
                            category.prepare(45, 80, 105,
                                    new String[]{"https://i.ibb.co/KLxWq0s/Forest.jpg",
                                            "https://i.ibb.co/HXHc1NY/Northern-Lights.jpg",
                                            "https://i.ibb.co/C6mgXSH/Sea.jpg",
                                            "https://i.ibb.co/SyM1TMY/Mountain.jpg",
                                            "https://i.ibb.co/pxz58Yk/Desert.jpg",
                                            "https://i.ibb.co/sRpJ1xj/Waterfall.jpg"},
                                    new String[]{"Лес",
                                            "Северное сияние",
                                            "Море",
                                            "Гора",
                                            "Пустыня",
                                            "Водопад"});
                            // Each branch creates a fresh PFCategory on every call, so repeated
                            // requests for the same id never share an instance.
                            setLoadedCategory(category);
                        } else {
                            // "test" is not among the ids TestInfosCategoryLoader produces, so
                            // that list never selects this branch.
                            if (cInfo.getId().equals("test")) {
                                PFCategory category = new PFCategory();
                                // Six distinct image URLs with six captions, paired by position as
                                // in the other branches.
                                category.prepare(35, 50, 70,
                                        new String[]{"https://i.ibb.co/xspPWJf/5.png",
                                                "https://i.ibb.co/dM03ymY/2.png",
                                                "https://i.ibb.co/hWC5JPP/3.png",
                                                "https://i.ibb.co/FhbR61P/6.png",
                                                "https://i.ibb.co/q7Q2Gmw/4.png",
                                                "https://i.ibb.co/y8QXhZb/1.png"},
                                        new String[]{"Серое",
                                                "Зеленое",
                                                "Осьминог",
                                                "Портрет",
                                                "Сепия",
                                                "Желтое"});
                                setLoadedCategory(category);
                            } else {
                                // Twelve entries in TestInfosCategoryLoader share the id "vojdi"
                                // under different titles, and all of them reach this branch.
                                if (cInfo.getId().equals("vojdi")) {
                                    PFCategory category = new PFCategory();
                                    // This is the only branch with ten URL and caption pairs. It
                                    // reuses the numbers 35, 50 and 70 from the "test" branch.
                                    category.prepare(35, 50, 70,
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
                                            new String[]{"Андропов",
                                                    "Брежнев",
                                                    "Черненко",
                                                    "Ельцин",
                                                    "Горбачев",
                                                    "Ленин",
                                                    "Медведев",
                                                    "Путин",
                                                    "Сталин",
                                                    "Хрущев"});
                                    // This is the last branch. An id matching none of the literals
                                    // falls through without building a category or calling
                                    // setLoadedCategory.
                                    setLoadedCategory(category);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
