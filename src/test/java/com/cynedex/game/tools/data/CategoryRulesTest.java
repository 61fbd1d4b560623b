package com.cynedex.game.tools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.cynedex.game.loaders.firebaseloaders.FirebaseReceivedCategoryInfoLoader;
import com.cynedex.game.managers.CategoryManager;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;

import org.junit.After;
import org.junit.Test;

public class CategoryRulesTest {

    private final PFCategoryInfo free = new PFCategoryInfo("free", "Free", 0, "", 6);
    private final PFCategoryInfo paid = new PFCategoryInfo("paid", "Paid", 0, "", 6, 100, 0, 0, 0);
    private final PFCategoryInfo starred = new PFCategoryInfo("starred", "Starred", 10, "", 6);
    private final PFCategoryInfo following = new PFCategoryInfo("following", "Following", 0, "free", 6);

    @After
    public void forgetCategories() {
        CategoryManager.setCurInfoLoader(null);
    }

    @Test
    public void aCategoryUnlocksWithEnoughStarsWhenBoughtAndAfterItsRequiredCategory() {
        FirebaseReceivedCategoryInfoLoader loader = new FirebaseReceivedCategoryInfoLoader();
        loader.received(new Array<>(new PFCategoryInfo[]{free, paid, starred, following}));
        CategoryManager.setCurInfoLoader(loader);
        GameData data = new GameData();

        assertTrue(data.isCategoryUnlocked(free));
        assertFalse(data.isCategoryUnlocked(starred));
        assertFalse(data.isCategoryUnlocked(paid));
        assertFalse(data.isCategoryUnlocked(following));

        data.setStarCount(10);
        data.buyCategory("paid");
        data.fixCategory("free", 5, 10);
        assertTrue(data.isCategoryUnlocked(starred));
        assertTrue(data.isCategoryUnlocked(paid));
        assertFalse(data.isCategoryUnlocked(following));

        data.fixCategory("free", 6, 12);
        assertTrue(data.isCategoryUnlocked(following));
    }

    @Test
    public void aCategoryIsBoughtOnlyOnceAndOnlyWithEnoughMoney() {
        GameData data = new GameData();
        data.addMoney(99);

        assertFalse(data.buyCategory(paid));
        assertEquals(99, data.getMoney());
        assertFalse(data.isCategoryAccessByCost(paid));

        data.addMoney(101);
        assertTrue(data.buyCategory(paid));
        assertEquals(100, data.getMoney());
        assertTrue(data.isCategoryAccessByCost(paid));

        assertFalse(data.buyCategory(paid));
        assertFalse(data.buyCategory(free));
        assertEquals(100, data.getMoney());
    }
}
