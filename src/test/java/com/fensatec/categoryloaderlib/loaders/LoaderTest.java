/*
 * Drives two of the category library's loaders by calling update by hand, with no device. One is a
 * file pixmap loader given two paths in a row; the other is the Firebase category loader with its
 * request manager replaced. Each test calls Play.start first, then checks what update reports
 * after a given order of request, answer and close calls.
 */
package com.fensatec.categoryloaderlib.loaders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cynedex.game.Play;
import com.cynedex.game.loaders.firebaseloaders.FirebaseReceivedCategoryLoader;
import com.cynedex.game.tools.markers.FirebaseRequestManager;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.imageloaders.FilePixmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category library's loaders, updated by hand as their owners do each frame. */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    @Test
    public void aPixmapLoaderTakesTheNextFileAfterAMissingOne() {
        Play.start();
        FilePixmapLoader loader = new FilePixmapLoader();
        // Plane.jpg is the path expected to be missing, so the one update must pass over it and
        // yield Helicopter's pixmap instead of reporting failure.
        loader.request("Learning/Plane.jpg");
        loader.request("Learning/Helicopter.jpg");

        assertTrue(loader.update());
        assertNotNull(loader.getPixmap());
    }

    @Test
    public void aCategoryLoaderClosedWithoutDisposingWaitsForTheNextCategory() {
        Play.start();
        FirebaseReceivedCategoryLoader loader = new FirebaseReceivedCategoryLoader();
        // This request manager ignores every request and its update never reports an answer, so
        // category data only arrives through received.
        loader.setFirebaseRequested(new FirebaseRequestManager() {
            @Override
            public void request(String s, Language language) {
            }

            @Override
            public boolean update() {
                return false;
            }
        });
        loader.request(new PFCategoryInfo("animals", "Animals", 0, "", 1), Language.ENG);
        // Hands the animals answer in directly: one picture URL on the loopback host and its name.
        loader.received(35, 50, 70, new String[]{"http://127.0.0.1/animals/cat.png"}, new String[]{"Cat"});
        assertTrue(loader.update());
        // Closing with false skips disposal, so the loader still holds the animals data; the
        // plants request must still report nothing until its own answer comes.
        loader.close(false);

        loader.request(new PFCategoryInfo("plants", "Plants", 0, "", 1), Language.ENG);
        assertFalse(loader.update());
    }
}
