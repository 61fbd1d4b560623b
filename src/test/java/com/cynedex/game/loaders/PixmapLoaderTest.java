/*
 * Tests two loader behaviours. A subclass that hands over its pixmap inside requestPixmap is ready
 * at the first update, and URLPixmapLoader marks itself failed during request when the address has
 * no scheme.
 */
package com.cynedex.game.loaders;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.cynedex.game.Play;
import com.cynedex.game.loaders.imageloaders.URLPixmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's pixmap loaders, updated by hand as their owners do each frame. */
@RunWith(RobolectricTestRunner.class)
public class PixmapLoaderTest {

    @Test
    public void aPixmapGivenWithinTheRequestIsReadyAtTheNextUpdate() {
        // Starting the app first sets up the libGDX backend that creating a Pixmap needs.
        Play.start();
        Pixmap cached = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        AbstractPixmapLoader loader = new AbstractPixmapLoader() {
            @Override
            public void requestPixmap(String url) {
                setLoadedPixmap(cached);
            }
        };
        loader.setParameters("cat.png");
        loader.request();

        assertTrue(loader.update());
        assertSame(cached, loader.getPixmap());
    }

    @Test
    public void anAddressWithoutItsSchemeFailsTheLoader() {
        Play.start();
        URLPixmapLoader loader = new URLPixmapLoader();
        loader.setParameters("127.0.0.1/animals/cat.png");
        loader.request();

        assertTrue(loader.isPixmapFailed());
    }
}
