/*
 * The two languages, Russian and English, that category names can be built in.
 */
package com.fensatec.categoryloaderlib.elements;

public enum Language {

    RUS,
    ENG
}
