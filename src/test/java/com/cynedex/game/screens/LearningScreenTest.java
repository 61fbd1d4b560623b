/*
 * Tests the tutorial screen reached by tapping the loading screen. The first test drives every
 * stage from 0 to 10 with drags, answer buttons, bonus buttons and taps. It then checks that the
 * first tutorial fact is saved, so the next start goes straight to the categories. The second test
 * leaves with the back key and checks that the fact stays false and the batch's shader is
 * disposed. The current stage is read through two levels of reflection, learningStageController
 * then currentStage.
 */
package com.cynedex.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.cynedex.device.Device;
import com.cynedex.game.Play;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.windows.tutorials.LearningFinishedWindow;
import com.cynedex.game.tools.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningScreenTest {

    private static Device openTutorial() {
        Device device = Play.startLoaded(false);
        // Taps the loading screen, which waits for a touch once loading is done.
        device.touch(540, 960);
        device.run(2);
        assertTrue(device.screen() instanceof LearningScreen);
        return device;
    }

    private static int stage(Device device) {
        return Play.field(Play.field(device.screen(), "learningStageController"), "currentStage");
    }

    /** Drags rows across the figure until the stage moves on. */
    private static void dragUntilNextStage(Device device) {
        int stage = stage(device);
        for (int row = 0; stage(device) == stage; row++) {
            // Caps the attempts at 12 rows, so a stage that never advances fails instead of
            // looping forever.
            assertTrue(row < 12);
            // Each row starts 80 px lower and rises 40 px across the drag, so row 2 goes from (60,
            // 360) to (1020, 400).
            device.drag(60, 200 + row * 80, 1020, 240 + row * 80, 30);
        }
    }

    /** Touches the answer button that shows the name with the index. */
    private static void answer(Device device, MainPanel panel, int nameIndex) {
        // Buttons carry the name index as their user object. Comparing through Integer.equals
        // copes with a button whose user object is null, and every matching button is clicked.
        for (TextButton button : panel.getButtons())
            if (Integer.valueOf(nameIndex).equals(button.getUserObject())) Play.click(device, button);
        device.run(1);
    }

    @Test
    public void theTutorialLeadsStageByStageToTheCategoryMenuAndIsNotShownAgain() {
        Device device = openTutorial();
        LearningScreen screen = (LearningScreen) device.screen();
        MainPanel panel = screen.getMainPanel();

        dragUntilNextStage(device);
        assertEquals(1, stage(device));
        answer(device, panel, 0);
        assertEquals(2, stage(device));
        // A tap moves stage 2 on to 3.
        device.touch(540, 960);
        device.run(1);
        assertEquals(3, stage(device));
        dragUntilNextStage(device);
        assertEquals(4, stage(device));
        Play.click(device, panel.getBombButton());
        device.run(1);
        assertEquals(5, stage(device));
        // Each of the three wrong-answer uses moves one stage, from 5 to 8. The 1.5 s runs let
        // each one finish first.
        for (int use = 0; use < 3; use++) {
            Play.click(device, panel.getWrongAnsButton());
            device.run(1.5f);
        }
        assertEquals(8, stage(device));
        answer(device, panel, 1);
        assertEquals(9, stage(device));
        device.touch(540, 960);
        device.run(1);
        assertEquals(10, stage(device));

        LearningFinishedWindow window = Play.field(screen, "learningFinishedWindow");
        // clickIn is used because the window draws and hit-tests its own table.
        Play.clickIn(device, window, window.getOkButton());
        device.run(1);
        assertTrue(device.screen() instanceof CategoriesScreenV2);
        assertTrue(FileHelper.loadTutorialFacts3()[0]);

        // After a restart the tap goes straight to the categories, because the saved fact skips
        // the tutorial.
        device = Play.restart(false);
        device.touch(540, 960);
        device.run(1);
        assertTrue(device.screen() instanceof CategoriesScreenV2);
    }

    @Test
    public void theBackKeyLeavesTheTutorialWithoutSavingItAndFreesItsStageAndBatch() throws Exception {
        Device device = openTutorial();
        // Keeps the batch's shader so the test can later check that it was disposed.
        ShaderProgram shader = ((SpriteBatch) Play.<Stage>field(device.screen(), "mainStage").getBatch()).getShader();
        Activity activity = Play.controller.get();
        // Both key down and key up are sent, as a real press of the back key would do.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        device.run(1);
        assertTrue(device.screen() instanceof CategoriesScreenV2);
        // libGDX tracks managed shaders per Application in the static ShaderProgram.shaders map,
        // so a shader missing from it has been disposed.
        assertFalse(Play.<ObjectMap<Application, Array<ShaderProgram>>>staticField(ShaderProgram.class, "shaders").get(Gdx.app).contains(shader, true));
        assertFalse(FileHelper.loadTutorialFacts3()[0]);

        device = Play.restart(false);
        device.touch(540, 960);
        device.run(1);
        // The tutorial was not marked done, so the next start opens it again.
        assertTrue(device.screen() instanceof LearningScreen);
    }
}
