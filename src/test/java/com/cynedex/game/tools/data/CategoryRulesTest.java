/*
 * Plain JUnit tests, without Robolectric, of the rules GameData applies to categories: unlocking
 * by stars or by a finished required category, and buying only once and never for free. The
 * categories are built directly. One test puts them in a FirebaseReceivedCategoryInfoLoader set
 * into CategoryManager, and forgetCategories clears it afterwards.
 */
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
        // The loader lives in a static of CategoryManager, so it is cleared after each test to
        // keep it from leaking into later ones.
        CategoryManager.setCurInfoLoader(null);
    }

    @Test
    public void aCategoryUnlocksWithEnoughStarsAndAfterItsRequiredCategoryIsFinished() {
        FirebaseReceivedCategoryInfoLoader loader = new FirebaseReceivedCategoryInfoLoader();
        loader.received(new Array<>(new PFCategoryInfo[]{free, starred, following}));
        // Installed so GameData can look up the categories by id while checking unlocks.
        CategoryManager.setCurInfoLoader(loader);
        GameData data = new GameData();

        data.setStarCount(10);
        assertTrue(data.isCategoryUnlocked(starred));
        // Finishing free must unlock following, which names free as its required category.
        data.fixCategory("free", 6, 12);
        assertTrue(data.isCategoryUnlocked(following));
    }

    @Test
    public void aCategoryIsBoughtOnlyOnceAndAFreeOneNever() {
        GameData data = new GameData();
        data.addMoney(200);
        data.buyCategory(paid);

        // The second purchase is refused, as is buying the free category. Money falls from 200
        // only to 100, so one purchase was charged.
        assertFalse(data.buyCategory(paid));
        assertFalse(data.buyCategory(free));
        assertEquals(100, data.getMoney());
    }
}
