package com.cynedex.game.tools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
}
