/*
 * Checks that closing a category drops a picture request still waiting in it. Picture 5 is asked
 * for before it has loaded, then the category is closed and opened again. Once every picture has
 * loaded, the opened-listener must never have been called. The manager is driven by hand, so each
 * update call stands for one frame, with a LearningCategoryLoader feeding a CategoryPxmsLoader
 * that reads files.
 */
package com.fensatec.categoryloaderlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynedex.game.Play;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.CategoryPxmsLoader;
import com.fensatec.categoryloaderlib.loaders.LearningCategoryLoader;
import com.fensatec.categoryloaderlib.loaders.imageloaders.FilePixmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tutorial's category (ten pictures, one loaded at each update), updated by hand as its screens do. */
@RunWith(RobolectricTestRunner.class)
public class CategoryLoadingManagerTest {

    @Test
    public void aPictureAwaitedWhenTheCategoryClosesIsNotOpenedInTheNextOne() {
        Play.start();
        CategoryLoadingManager manager = new CategoryLoadingManager(new LearningCategoryLoader(), new CategoryPxmsLoader(new FilePixmapLoader()));
        List<Integer> opened = new ArrayList<>();
        manager.setPixmapOpenedListener((index, pixmap) -> opened.add(index));
        PFCategoryInfo learning = new PFCategoryInfo("Learning", "Learning", 0, "", 10);
        manager.openCategory(learning, Language.ENG);
        manager.update();
        // After a single update picture 5 is not loaded yet, so openPixmap returns false and the
        // picture stays awaited.
        assertFalse(manager.openPixmap(5));
        manager.closeCategory();
        for (int i = 0; i < 5; i++) manager.update();

        assertEquals(CategoryLoadingManager.OpenResult.Success, manager.openCategory(learning, Language.ENG));
        // Twelve updates are more than the ten pictures, so picture 5 loads again in the new
        // opening without the old request firing the listener.
        for (int i = 0; i < 12; i++) manager.update();
        assertTrue(manager.getCategory().isAllFigsLoaded());
        assertEquals(Collections.emptyList(), opened);
    }
}
