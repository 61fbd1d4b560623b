package com.cynedex.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cynedex.device.Device;
import com.cynedex.game.screens.CategoriesScreenV2;
import com.cynedex.game.screens.LearningScreen;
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

    @Test
    public void aTouchOnTheFirstRunOpensTheTutorial() {
        Device device = Play.startLoaded(false);
        device.touch(540, 960);
        device.run(1);

        assertTrue(device.screen() instanceof LearningScreen);
    }

    @Test
    public void aTouchAfterTheTutorialOpensTheCategoryMenu() {
        Device device = Play.startLoaded(true);
        device.touch(540, 960);
        device.run(1);

        assertTrue(device.screen() instanceof CategoriesScreenV2);
        assertNotNull(Play.field(device.screen(), "shopWindow"));
        assertNotNull(Play.field(device.screen(), "donateWindow"));
    }
}
