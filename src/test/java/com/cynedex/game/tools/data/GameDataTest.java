/*
 * Checks two GameData rules through its public calls. A purchase that is short of the cost changes
 * neither the money nor the item's count. A category's record keeps its best results, so only
 * stars above that best count as new.
 */
package com.cynedex.game.tools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GameDataTest {

    @Test
    public void anItemIsNotBoughtWithTooFewCoins() {
        GameData data = new GameData();
        data.prepareItems();
        data.addMoney(data.getSecondChanceItem().getCost() - 1);

        assertFalse(data.buyItem(data.getItemIndex(data.getSecondChanceItem())));
        assertEquals(data.getSecondChanceItem().getCost() - 1, data.getMoney());
        assertEquals(0, data.getSecondChanceItem().getCount());
    }

    @Test
    public void onlyStarsAboveTheBestAreNewAndTheRecordKeepsTheBest() {
        GameData data = new GameData();
        data.fixCategory("animals", 7, 12);
        // The best is 12, so 15 gives 15 - 12 = 3 new stars, and 9 gives 0 rather than a negative
        // count.
        assertEquals(3, data.getNovelStars("animals", 15));
        assertEquals(0, data.getNovelStars("animals", 9));

        data.fixCategory("animals", 4, 9);
        assertEquals(7, data.getCategoryGuessedFigs("animals"));
        assertEquals(3, data.getNovelStars("animals", 15));
    }
}
