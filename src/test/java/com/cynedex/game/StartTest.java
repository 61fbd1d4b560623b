/*
 * Checks that when loading ends and touches are allowed, the app still shows LoadingScreenV2 with
 * its touch label visible, waiting for a tap.
 */
package com.cynedex.game;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cynedex.device.Device;
import com.cynedex.game.screens.LoadingScreenV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadingEndsWithTheTouchPrompt() {
        Device device = Play.startLoaded(false);

        assertTrue(device.screen() instanceof LoadingScreenV2);
        assertTrue(Play.<Label>field(device.screen(), "touchLabel").isVisible());
    }
}
