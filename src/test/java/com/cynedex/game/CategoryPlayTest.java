/*
 * Robolectric tests that open the first category from the menu and play it with screen touches and
 * drags. They check splitting, star loss, answers, ad timing, items, the repeat window, rewards
 * and their saving, the tab panel and reviews. toMenu sets device, and openFirstCategory sets
 * screen, panel and controller; the helpers rely on that order. The @After method defeats any
 * level still open, because the loaders are static.
 */
package com.cynedex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.cynedex.device.Device;
import com.cynedex.game.elements.CategoryButton;
import com.cynedex.game.elements.GeneralPanel;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.Star;
import com.cynedex.game.elements.itemelements.ItemButton;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.elements.loadactors.LoadActor;
import com.cynedex.game.elements.panels.MainPanel;
import com.cynedex.game.elements.windows.DetailedWinnerWindow;
import com.cynedex.game.elements.windows.RepeatWindow;
import com.cynedex.game.elements.windows.WinnerWindowV2;
import com.cynedex.game.elements.windows.analytics.HardlyWindow;
import com.cynedex.game.elements.windows.analytics.LikeWindow;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.screens.CategoriesScreenV2;
import com.cynedex.game.screens.MainScreen;
import com.cynedex.game.screens.controllers.CategoryController;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Playing the first sample category ("animals": 7 figures, thresholds 35/50/70) from the menu. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPlayTest {

    /**
     * Set by toMenu; the other three fields stay null until openFirstCategory runs.
     */
    private Device device;
    private MainScreen screen;
    private MainPanel panel;
    private CategoryController controller;

    @Test
    public void aCategoryOpensFromTheMenuAndCancellingItsLoadingReturnsThere() {
        toMenu();
        Screen menu = device.screen();
        LoadActor loading = Play.field(menu, "loadingPanel");
        // The category's centre and the loading panel's cancel point are both touched before any
        // frame runs, so loading is cancelled as soon as it starts.
        Vector2 category = screenPoint(firstCategoryButton());
        touchInOneFrame(category.x, category.y, 540, 1420);
        device.run(1);

        // The menu must still be shown with its loading panel back in HIDE and its cancel button
        // invisible, and a normal open afterwards must still reach Guessing.
        assertSame(menu, device.screen());
        assertEquals(LoadActor.State.HIDE, Play.field(loading, "state"));
        assertFalse(Play.<TextButton>field(loading, "cancelButton").isVisible());

        openFirstCategory();
        assertEquals(CategoryController.GameState.Guessing, controller.getState());
    }

    @Test
    public void theMenuDrawsNothingMoreOnceTheCategoryItStartedHasDisposedIt() {
        toMenu();
        GL20 gl = Gdx.gl20;
        Set<Object> deleted = new HashSet<>();
        List<Object> usedDeleted = new ArrayList<>();
        // Both Gdx.gl and Gdx.gl20 become a proxy that records each deleted shader program handle
        // and any glUseProgram of a handle already deleted, then forwards the call. The finally
        // block restores the real GL.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glDeleteProgram")) deleted.add(args[0]);
                    if (method.getName().equals("glUseProgram") && deleted.contains(args[0])) usedDeleted.add(args[0]);
                    return method.invoke(gl, args);
                });
        try {
            openFirstCategory();
        } finally {
            Gdx.gl = Gdx.gl20 = gl;
        }
        assertFalse(deleted.isEmpty());
        // Some program must have been deleted during the switch, but none used afterwards, so the
        // menu drew nothing after disposal.
        assertEquals(Collections.emptyList(), usedDeleted);
    }

    @Test
    public void draggingOverTheGlassSplitsItAndEachSplitCountsAClick() {
        toMenu();
        openFirstCategory();
        reveal();

        int clicks = controller.getClickCount();
        assertTrue(clicks > 0);
        // The figure starts as 1 piece and each split adds 3. For 5 clicks that is 1 + 15 = 16
        // pieces; one drag stays under the first threshold, so all 3 stars remain.
        assertEquals(1 + 3 * clicks, (int) Play.field(panel.getPieceFigure(), "pieceCount"));
        assertEquals(3, controller.getCurrentStars());
    }

    @Test
    public void aStarIsLostAtEachClickThresholdOfTheCategory() {
        toMenu();
        openFirstCategory();
        Star[] stars = panel.getStars();
        int[] thresholds = {35, 50, 70};
        for (int lost = 0; lost < 3; lost++) {
            while (controller.getClickCount() < thresholds[lost] - 1) screen.performClick();
            assertEquals(3 - lost, controller.getCurrentStars());
            screen.performClick();
            assertEquals(2 - lost, controller.getCurrentStars());
            assertFalse(Play.<Boolean>field(stars[2 - lost], "isStarContains"));
        }
        // Past the last threshold no stars remain.
        screen.performClick();
        assertEquals(0, controller.getCurrentStars());
    }

    @Test
    public void theRightAnswerShowsThePictureSendsTheRecordAndATouchOpensTheNextWithAnAdEach240s() throws Exception {
        toMenu();
        openFirstCategory();
        // The interstitial's own listener is wrapped in a proxy that records each event name and
        // forwards it, so shown ads can be counted.
        InterstitialAd ad = Play.field(Play.field(Play.controller.get(), "yandexAds"), "mInterstitialAd");
        InterstitialAdEventListener app = Play.field(ad, "listener");
        List<String> adEvents = new ArrayList<>();
        ad.setInterstitialAdEventListener((InterstitialAdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InterstitialAdEventListener.class}, (proxy, method, args) -> {
                    adEvents.add(method.getName());
                    return method.invoke(app, args);
                }));
        // The attempts count is read first, because the right answer must add exactly one attempt
        // document.
        int attempts = attempts().get().getResult().getDocuments().size();
        reveal();
        answer(true);

        assertTrue(panel.getTexImage().isVisible());
        assertEquals("1/7", Play.<Label>field(panel, "figCountLabel").getText().toString());
        assertEquals(attempts + 1, attempts().get().getResult().getDocuments().size());

        // With the ad timer at 200, touching to go to the next picture shows no ad but still moves
        // currentIndex to 1.
        setAdsTime(200);
        device.touch(540, 1200);
        device.run(1);
        assertEquals(CategoryController.GameState.Guessing, controller.getState());
        assertEquals(1, (int) Play.field(controller, "currentIndex"));
        assertFalse(adEvents.contains("onAdShown"));

        for (int shown = 1; shown <= 2; shown++) {
            reveal();
            answer(true);
            // With the timer at 240, each move to the next picture shows one more ad, so the
            // counts run 1 then 2 with indices 2 and 3.
            setAdsTime(240);
            device.touch(540, 1200);
            device.run(1);
            assertEquals(shown, Collections.frequency(adEvents, "onAdShown"));
            assertEquals(1 + shown, (int) Play.field(controller, "currentIndex"));
        }
    }

    @Test
    public void theHammerHidesAWrongAnswerAndTheBombSplitsPiecesEachUsingOneSavedAndNoneWhenNoneLeft() throws Exception {
        toMenu();
        openFirstCategory();
        reveal();
        ItemButton hammer = panel.getWrongAnsButton();
        ItemButton bomb = panel.getBombButton();

        // One hammer hides one wrong answer and leaves 0 saved. A second touch with none left
        // hides nothing more.
        Play.click(device, hammer);
        device.run(1.5f);
        assertEquals(1, hiddenAnswers());
        assertEquals(0, Play.saved().getWrondAnsItem().getCount());
        Play.click(device, hammer);
        device.run(1.5f);
        assertEquals(1, hiddenAnswers());

        // Two bombs are given. Each adds 3 * 200 pieces, but only after a frame has run, which is
        // why the count right after the second touch is unchanged.
        DataManager.getData().getBombItem().setCount(2);
        int pieces = Play.field(panel.getPieceFigure(), "pieceCount");
        Play.click(device, bomb);
        device.run(1);
        assertEquals(pieces + 3 * 200, (int) Play.field(panel.getPieceFigure(), "pieceCount"));
        Play.click(device, bomb);
        assertEquals(pieces + 3 * 200, (int) Play.field(panel.getPieceFigure(), "pieceCount"));
        device.run(1);
        assertEquals(pieces + 6 * 200, (int) Play.field(panel.getPieceFigure(), "pieceCount"));
        assertEquals(0, Play.saved().getBombItem().getCount());
        // With no bombs left, a touch adds no pieces.
        Play.click(device, bomb);
        device.run(1);
        assertEquals(pieces + 6 * 200, (int) Play.field(panel.getPieceFigure(), "pieceCount"));
    }

    @Test
    public void aWrongAnswerOpensTheRepeatWindowWhoseDiamondRetriesTheSamePictureOrOpensTheShop() throws Exception {
        toMenu();
        // 200 coins are enough for a second chance only after the rewarded ad below.
        DataManager.getData().addMoney(200);
        openFirstCategory();
        reveal();
        answer(false);
        RepeatWindow repeat = Play.field(screen, "repeatWindow");
        assertTrue(repeat.isOpened());
        assertEquals(CategoryController.GameState.IncorrectWindow, controller.getState());

        // With no second chance owned, the repeat window's item button opens the diamond shop
        // instead.
        Play.clickIn(device, repeat, repeat.getItemButton());
        device.run(1);
        MyWindow shop = Play.field(screen, "diamondShopWindow");
        assertTrue(shop.isOpened());
        Play.clickIn(device, shop, Play.field(Play.field(shop, "moneyLabel"), "plusButton"));
        device.run(1);
        MyWindow donate = Play.field(screen, "donateWindow");
        // Cell 1 is row 0's button, the rewarded ad, which brings the balance from 200 to 240.
        Play.clickIn(device, donate, donate.getMainTable().getCells().get(1).getActor());
        device.run(3);
        assertEquals("240", text(Play.field(shop, "moneyLabel")));
        Play.clickIn(device, shop, Play.field(Play.field(shop, "secPanel"), "buyButton"));
        Play.closeWindow(device, shop);
        device.run(1);

        // With the second chance bought, the item button closes the window and retries picture 0,
        // using it up in the saved data.
        Play.clickIn(device, repeat, repeat.getItemButton());
        device.run(1);
        assertFalse(repeat.isOpened());
        assertEquals(CategoryController.GameState.Guessing, controller.getState());
        assertEquals(0, (int) Play.field(controller, "currentIndex"));
        assertEquals(0, Play.saved().getSecondChanceItem().getCount());
        answer(true);
        // The retried picture counts as guessed.
        assertEquals(1, controller.getGuessedFigs());
    }

    @Test
    public void theAdButtonOfTheRepeatWindowGivesAnotherPictureAfterTheRewardedAd() {
        toMenu();
        openFirstCategory();
        reveal();
        answer(false);
        RepeatWindow repeat = Play.field(screen, "repeatWindow");
        // After the rewarded ad, the next picture (index 1) is shown and the waiting window is
        // closed.
        Play.clickIn(device, repeat, Play.field(repeat, "adsButton"));
        device.run(2);

        assertFalse(repeat.isOpened());
        assertEquals(CategoryController.GameState.Guessing, controller.getState());
        assertEquals(1, (int) Play.field(controller, "currentIndex"));
        assertFalse(Play.<MyWindow>field(screen, "adsWaitingWindow").isOpened());
    }

    @Test
    public void exitInTheRepeatWindowGivesUpAndSavesTheProgress() throws Exception {
        toMenu();
        openFirstCategory();
        reveal();
        answer(true);
        device.touch(540, 1200);
        device.run(1);
        reveal();
        answer(false);
        RepeatWindow repeat = Play.field(screen, "repeatWindow");
        // The repeat window's last child gives up; the one guessed figure is saved and no stars
        // are.
        Play.clickIn(device, repeat, repeat.getMainTable().getChildren().peek());
        device.run(1);

        assertTrue(device.screen() instanceof CategoriesScreenV2);
        assertEquals(1, Play.saved().getCategoryGuessedFigs("animals"));
        assertEquals(0, Play.saved().getStarCount());
    }

    @Test
    public void winningTheLastPictureShowsAndSavesTheRewardsAndTheMenuShowsTheStars() throws Exception {
        toMenu();
        AndroidLauncher activity = Play.controller.get();
        // Sign-in is answered as granted so achievements and the leaderboard are written.
        activity.signInteractively();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Map<String, Object> review = new HashMap<>();
        // A stored review means leaving the win goes straight to the menu.
        // aWonCategoryNotYetReviewedAsksIfItWasLikedAndHardBeforeTheMenu shows the like and hard
        // windows that appear when none is stored.
        review.put("Like", 1);
        review.put("Hard", 1);
        review().set(review);
        Map<String, Integer> steps = Play.staticField(AchievementsClient.class, "steps");
        String star20 = activity.getString(R.string.star20_id);
        int stepsBefore = steps.containsKey(star20) ? steps.get(star20) : 0;
        openFirstCategory();
        winCategory();

        WinnerWindowV2 winner = Play.field(screen, "winnerWindow");
        assertTrue(winner.isOpened());
        // 7 pictures won with 3 stars each give +21 stars. The money is 100 for the category plus
        // 105 for the stars (5 each here) plus 10 extra, which makes 215.
        assertEquals("+21", text(Play.field(winner, "starLabel")));
        assertEquals("+215", text(Play.field(winner, "moneyLabel")));
        Play.clickIn(device, winner, Play.field(winner, "detailsButton"));
        device.run(1);
        DetailedWinnerWindow details = Play.field(screen, "detailedWinnerWindow");
        assertTrue(details.isOpened());
        assertEquals("+100", text(Play.field(details, "catMoneyLabel")));
        assertEquals("+105", text(Play.field(details, "starMoneyLabel")));
        assertEquals("+10", text(Play.field(details, "additionMoneyLabel")));
        Play.closeWindow(device, details);
        device.run(1);

        // The rewards are saved, the first-category achievement unlocks, star20 gains 21 steps,
        // and the best leaderboard score becomes 21.
        assertEquals(215, Play.saved().getMoney());
        assertEquals(21, Play.saved().getStarCount());
        assertTrue(Play.<Set<String>>staticField(AchievementsClient.class, "unlocked").contains(activity.getString(R.string.first_category_id)));
        assertEquals(stepsBefore + 21, (int) steps.get(star20));
        assertEquals(21L, (long) Play.<Map<String, Long>>staticField(LeaderboardsClient.class, "bestScores").get(activity.getString(R.string.star_leaderboard_id)));

        Play.clickIn(device, winner, Play.field(winner, "textButton"));
        device.run(3);
        assertTrue(device.screen() instanceof CategoriesScreenV2);
        // The menu button now shows all 3 stars.
        assertEquals(3, firstCategoryButton().getStarCount());

        // Back on the menu the money and items tutorial windows open and must be closed before the
        // category can be touched.
        for (String tutorial : new String[]{"moneyTutorialWindow", "itemsTutorialWindow"}) {
            Play.closeWindow(device, Play.field(device.screen(), tutorial));
            device.run(1);
        }
        openFirstCategory();
        winCategory();
        // Winning the same category again gives only the 10 extra coins (215 + 10 = 225), while
        // its 21 stars count again, making 42.
        assertEquals("+10", text(Play.field(Play.field(screen, "winnerWindow"), "moneyLabel")));
        assertEquals(225, Play.saved().getMoney());
        assertEquals(42, Play.saved().getStarCount());
        assertEquals(stepsBefore + 42, (int) steps.get(star20));
    }

    @Test
    public void theTabPanelOpensTheShopSoundAndRulesAndBackLeavesWithTheProgressSavedAndTheStageFreed() throws Exception {
        toMenu();
        openFirstCategory();
        // The banner is shown while the level runs and must be GONE once back on the menu.
        View banner = Play.controller.get().findViewById(R.id.banner_ad_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        GeneralPanel general = Play.field(screen, "genPanel");
        Play.click(device, panel.getTabButton());
        device.run(1);

        clickIn(general, general.getShopButton());
        device.run(1);
        MyWindow shop = Play.field(screen, "shopWindow");
        assertTrue(shop.isOpened());
        Play.closeWindow(device, shop);
        device.run(1);
        // The sound button is the first child of the first row table of the tab panel's table.
        Actor sound = ((Table) Play.<Table>field(general, "actor").getChildren().first()).getChildren().first();
        clickIn(general, sound);
        assertFalse(SoundManager.isSound());
        clickIn(general, sound);
        assertTrue(SoundManager.isSound());
        clickIn(general, general.getTutorialButton());
        device.run(1);
        assertTrue(Play.<MyWindow>field(screen, "tutorialWindow").isOpened());
        Play.closeWindow(device, Play.field(screen, "tutorialWindow"));
        device.run(1);

        reveal();
        answer(true);
        device.touch(540, 1200);
        device.run(1);
        // The stage's shader is taken before leaving. Afterwards it must be gone from
        // ShaderProgram's static list of managed shaders for this app, which is only so once it
        // has been disposed.
        ShaderProgram shader = ((SpriteBatch) Play.<Stage>field(screen, "mainStage").getBatch()).getShader();
        Play.click(device, panel.getBackButton());
        device.run(1);
        assertTrue(device.screen() instanceof CategoriesScreenV2);
        // Backing out after one right answer saves that figure.
        assertEquals(1, Play.saved().getCategoryGuessedFigs("animals"));
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(Play.<ObjectMap<Application, Array<ShaderProgram>>>staticField(ShaderProgram.class, "shaders").get(Gdx.app).contains(shader, true));
    }

    @Test
    public void theTabPanelDraggedUpByItsStarCloses() {
        toMenu();
        openFirstCategory();
        GeneralPanel general = Play.field(screen, "genPanel");
        Play.click(device, panel.getTabButton());
        device.run(1);

        // The star is the first child of the tab panel's second row. Its centre is mapped from the
        // panel table to the panel, then to the stage and the screen.
        Actor star = ((Table) Play.<Table>field(general, "actor").getChildren().get(1)).getChildren().first();
        Vector2 point = star.localToAscendantCoordinates(Play.field(general, "actor"), new Vector2(star.getWidth() / 2, star.getHeight() / 2));
        Vector2 from = general.getStage().stageToScreenCoordinates(general.localToStageCoordinates(point));
        // A 200-pixel drag towards smaller screen y, which is upward, in 10 steps.
        device.drag(from.x, from.y, from.x, from.y - 200, 10);
        device.run(1);
        assertTrue(general.isClosed());
    }

    @Test
    public void aWonCategoryNotYetReviewedAsksIfItWasLikedAndHardBeforeTheMenu() {
        toMenu();
        openFirstCategory();
        winCategory();
        WinnerWindowV2 winner = Play.field(screen, "winnerWindow");
        Play.clickIn(device, winner, Play.field(winner, "textButton"));
        device.run(1);

        LikeWindow like = Play.field(screen, "likeWindow");
        assertTrue(like.isOpened());
        // The like window's first child and the hard window's last child store Like 1 and Hard 2
        // for the category.
        Play.clickIn(device, like, like.getMainTable().getChildren().first());
        device.run(1);
        HardlyWindow hardly = Play.field(screen, "hardlyWindow");
        assertTrue(hardly.isOpened());
        Play.clickIn(device, hardly, hardly.getMainTable().getChildren().peek());
        device.run(1);

        assertTrue(device.screen() instanceof CategoriesScreenV2);
        Map<String, Object> review = review().get().getResult().getData();
        assertEquals(1, ((Number) review.get("Like")).intValue());
        assertEquals(2, ((Number) review.get("Hard")).intValue());
    }

    @Test
    public void aReviewBeforeTheAccountIsCreatedIsNotSent() {
        device = Play.startLoaded(true);
        // With an empty account id, sending a review must not throw; the test has no assertions
        // beyond running a second of frames.
        AnalyticsManager.setAccountId("");
        AnalyticsManager.sendCategoryReview("animals", 1, 2);
        device.run(1);
    }

    /** The category loaders are static: a level left open would keep the next test from opening one. */
    @After
    public void leaveTheLevel() {
        // defeat ends the level and the run lets the screen switch finish.
        if (device != null && device.screen() instanceof MainScreen) {
            ((MainScreen) device.screen()).defeat();
            device.run(1);
        }
    }

    private void toMenu() {
        device = Play.startLoaded(true);
        // The first touch after loading leaves the load screen; 3 seconds of frames reach the
        // menu.
        device.touch(540, 960);
        device.run(3);
    }

    private CategoryButton firstCategoryButton() {
        // The first CategoryButton found in the stage's actor tree.
        return Play.find(Play.<Stage>field(device.screen(), "mainStage").getRoot(), CategoryButton.class);
    }

    /** From the menu to the first picture of the first category, its drag tutorial closed. */
    private void openFirstCategory() {
        Play.click(device, firstCategoryButton());
        Play.until(device, 20, () -> device.screen() instanceof MainScreen);
        screen = (MainScreen) device.screen();
        panel = Play.field(screen, "mainPanel");
        controller = screen.getCategoryController();
        // The figure is only touchable once the level is ready. The drag tutorial may not open
        // every time, so it is closed only when it is open.
        Play.until(device, 20, () -> panel.getPieceFigure().getTouchable() == Touchable.enabled);
        device.run(1);
        MyWindow dragWindow = Play.field(screen, "dragWindow");
        if (dragWindow.isOpened()) Play.closeWindow(device, dragWindow);
        device.run(1);
    }

    /** Drags across the top of the picture. */
    private void reveal() {
        // A 10-step drag along the top of the picture, from x 100 to x 900.
        device.drag(100, 300, 900, 300, 10);
        device.run(0.5f);
    }

    /** Touches the right answer, or a wrong one still shown. */
    private void answer(boolean right) {
        int current = Play.field(controller, "currentIndex");
        for (TextButton button : panel.getButtons()) {
            // Each answer button's user object is the index of the picture it names, so it is
            // right when that equals currentIndex; hidden buttons are skipped.
            if (button.isVisible() && ((int) button.getUserObject() == current) == right) {
                Play.click(device, button);
                device.run(1);
                return;
            }
        }
        // Reached when no visible button matches, as when every wrong answer has been hidden.
        fail("no answer button to touch");
    }

    /** Touches an actor inside the panel's table, which the panel draws and hits in its own coordinates. */
    private void clickIn(GeneralPanel general, Actor actor) {
        // The actor's centre is taken in the panel table's coordinates and clicked on the panel at
        // that point.
        Vector2 point = actor.localToAscendantCoordinates(Play.field(general, "actor"), new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Play.clickAt(device, general, point.x, point.y);
    }

    private static Vector2 screenPoint(Actor actor) {
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    /** Touches the points (x, y pairs in screen pixels) one after another, all before the next frame. */
    private static void touchInOneFrame(float... points) {
        // Down and up events are sent straight to the GL view with one timestamp, so no frame can
        // run between the touches.
        View view = ((AndroidGraphics) Play.controller.get().getGraphics()).getView();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(time, time, action, points[i], points[i + 1], 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        }
    }

    private void winCategory() {
        // The first category has 7 figures, each revealed, answered right and followed by a touch
        // for the next.
        for (int figure = 0; figure < 7; figure++) {
            reveal();
            answer(true);
            device.touch(540, 1200);
            device.run(1);
        }
    }

    private static String text(GeneralLabel label) {
        return Play.<Label>field(label, "label").getText().toString();
    }

    /**
     * The category's review document is Users/<accountId>/Categories/animals; attempts are a
     * subcollection of it.
     */
    private static DocumentReference review() {
        return FirebaseFirestore.getInstance().collection("Users").document(AnalyticsManager.getAccountId())
                .collection("Categories").document("animals");
    }

    private int hiddenAnswers() {
        int hidden = 0;
        for (TextButton button : panel.getButtons()) if (!button.isVisible()) hidden++;
        return hidden;
    }

    private static CollectionReference attempts() {
        return review().collection("Attempts");
    }

    private static void setAdsTime(float seconds) throws Exception {
        // The static ads timer is private, so it is set through reflection.
        Field time = AdsManager.class.getDeclaredField("time");
        time.setAccessible(true);
        time.setFloat(null, seconds);
    }
}
