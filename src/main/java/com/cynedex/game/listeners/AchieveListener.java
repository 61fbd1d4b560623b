/*
 * Declares callbacks to advance, unlock and display achievements, plus the string IDs callers pass
 * as ID. The interface fields are implicitly public static final constants.
 */
package com.cynedex.game.listeners;

public interface AchieveListener {

    void increment(String ID, int amount);
    void unlock(String ID);
    void showAchives();

    String firstPurchase = "firstPur";
    String firstCategory = "firstCat";
    String threeCategories = "3Cats";
    String star20 = "star20";
    String star100 = "star100";
    String star1000 = "star1000";
    String useBomb = "bomb";
    String useMolot = "molot";
    String useSecChance = "secChance";
    String share = "share";
}
