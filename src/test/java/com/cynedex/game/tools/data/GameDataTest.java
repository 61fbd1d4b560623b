package com.cynedex.game.tools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;

import org.junit.Test;

public class GameDataTest {

    @Test
    public void buyingAnItemCostsItsPriceAndAddsOne() {
        GameData data = new GameData();
        data.prepareItems();
        data.addMoney(150);
        ItemInfo bomb = data.getBombItem();
        int before = bomb.getCount();

        assertTrue(data.buyItem(data.getItemIndex(bomb)));
        assertEquals(150 - bomb.getCost(), data.getMoney());
        assertEquals(before + 1, bomb.getCount());

        assertFalse(data.buyItem(data.getItemIndex(data.getSecondChanceItem())));
        assertEquals(150 - bomb.getCost(), data.getMoney());
        assertEquals(0, data.getSecondChanceItem().getCount());
    }

    @Test
    public void onlyStarsAboveTheBestAreNewAndTheRecordKeepsTheBest() {
        GameData data = new GameData();
        assertEquals(12, data.getNovelStars("animals", 12));
        data.fixCategory("animals", 7, 12);
        assertEquals(3, data.getNovelStars("animals", 15));
        assertEquals(0, data.getNovelStars("animals", 9));

        data.fixCategory("animals", 4, 9);
        assertEquals(7, data.getCategoryGuessedFigs("animals"));
        assertEquals(3, data.getNovelStars("animals", 15));
    }

    @Test
    public void aCategoryIsFinishedOnlyWhenEveryFigureIsGuessed() {
        GameData data = new GameData();
        PFCategoryInfo animals = new PFCategoryInfo("animals", "animals", 0, "", 7);
        assertFalse(data.isCatFinished(animals));
        data.fixCategory("animals", 6, 18);
        assertFalse(data.isCatFinished(animals));
        data.fixCategory("animals", 7, 0);
        assertTrue(data.isCatFinished(animals));
    }
}
