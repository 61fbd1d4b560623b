/*
 * Robolectric tests that drive the category menu (CategoriesScreenV2) with screen-pixel touches on
 * a Device, read private fields through Play.field, and check both the live data from DataManager
 * and the saved data from Play.saved(). They cover the category list and its locked-category
 * windows, buying categories and shop items, coin packs and ad-free periods, the settings panel,
 * the rules, share and exit buttons. A purchase is completed by the test calling the app's billing
 * listener itself. Sound, ads and sign-in state is static and outlives a test, so tests that
 * change it restore it in finally blocks or in restoreAds.
 */
package com.cynedex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.cynedex.device.Device;
import com.cynedex.game.elements.CategoryButton;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.itemelements.ItemSubpanel;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.elements.panels.SettingsPanel;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.screens.CategoriesScreenV2;
import com.cynedex.game.tools.data.GameData;
import com.cynedex.game.tools.data.ItemInfo;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest {

    @Test
    public void theListShowsTheReleasedCategoriesInZOrderWithTheirStates() {
        // The space category is given z 0 so that it sorts first. The finally block writes z 3
        // back even if starting the app fails, so later tests see that order.
        DocumentReference space = FirebaseFirestore.getInstance().collection("Categories").document("space");
        space.set(Collections.singletonMap("z", 0), SetOptions.merge());
        Array<CategoryButton> buttons;
        try {
            Device device = Play.startLoaded(true);
            GameData data = DataManager.getData();
            // The assertions below tie these calls to what is shown: cities, once bought and given
            // 2 here, shows "2/6" on its button.
            data.fixCategory("animals", 7, 14);
            data.buyCategory("cities");
            data.fixCategory("cities", 2, 5);
            buttons = menu(device);
        } finally {
            space.set(Collections.singletonMap("z", 3), SetOptions.merge());
        }

        // The buttons come in z order: the localized space, animals and cities names. Space is
        // disabled, animals is checked with 2 stars, and the bought cities category is enabled.
        assertEquals(3, buttons.size);
        assertEquals("Космос", buttons.get(0).getText().toString());
        assertEquals("Животные", buttons.get(1).getText().toString());
        assertEquals("Города", buttons.get(2).getText().toString());
        assertTrue(buttons.get(0).isDisabled());
        assertTrue(buttons.get(1).isChecked());
        assertEquals(2, buttons.get(1).getStarCount());
        assertFalse(buttons.get(2).isDisabled());
        assertEquals("2/6", Play.<Label>field(buttons.get(2), "figCountLabel").getText().toString());
    }

    @Test
    public void aLockedCategoryShowsItsFirstUnmetRequirement() {
        Device device = Play.startLoaded(true);
        // With space's z back at 3, the third button's category needs the animals category first,
        // then stars, while the second button's category needs money.
        Array<CategoryButton> buttons = menu(device);
        CategoriesScreenV2 screen = (CategoriesScreenV2) device.screen();

        MyWindow categoryRequired = open(device, buttons.get(2), screen, "categoryRequiredWindow");
        assertEquals("Животные", Play.<Label>field(categoryRequired, "catLabel").getText().toString());
        close(device, categoryRequired);

        // Once animals is done, the category requirement is met, so the same button now reports
        // the next unmet one, a star count of 10.
        DataManager.getData().fixCategory("animals", 7, 14);
        MyWindow starRequired = open(device, buttons.get(2), screen, "starRequiredWindow");
        assertEquals("10", Play.<Label>field(Play.field(starRequired, "starLabel"), "label").getText().toString());
        close(device, starRequired);

        // The second button opens the money window; open itself fails if that window never opens.
        open(device, buttons.get(1), screen, "moneyRequiredWindow");
    }

    @Test
    public void aTouchedLockedCategoryStaysUncheckedAndItsWindowClosesAtTheCloseButtonsCorner() {
        Device device = Play.startLoaded(true);
        CategoryButton locked = menu(device).get(2);
        MyWindow window = open(device, locked, device.screen(), "categoryRequiredWindow");
        // Touching a locked category must not leave its button checked.
        assertFalse(locked.isChecked());

        // The point is pad + 3 pixels in from the top-right corner. For a pad of 20 on a 600x400
        // window, the touch lands at (577, 377), inside the close button's corner.
        float corner = window.getCloseButtonPad() + 3;
        Play.clickAt(device, window, window.getWidth() - corner, window.getHeight() - corner);
        Play.until(device, 5, window::isHided);
    }

    @Test
    public void buyingAPaidCategoryTakesItsCostSavesAndOpensItButNotWithTooFewCoins() throws Exception {
        Device device = Play.startLoaded(true);
        // The player starts at 0 coins here, since 60 is read back after adding 60.
        DataManager.getData().addMoney(60);
        Array<CategoryButton> buttons = menu(device);
        MyWindow window = open(device, buttons.get(1), device.screen(), "moneyRequiredWindow");
        Button buy = Play.field(window, "buyButton");

        // 60 coins are fewer than the cost, so the window stays open, the money is unchanged and
        // the button stays disabled.
        Play.clickIn(device, window, buy);
        assertEquals(60, DataManager.getData().getMoney());
        assertTrue(window.isOpened());
        assertTrue(buttons.get(1).isDisabled());

        // 60 + 130 = 190 coins, and the buy leaves 90, so the category costs 100.
        DataManager.getData().addMoney(130);
        Play.clickIn(device, window, buy);
        // A frame lets the window hide and the purchase be saved before the saved data is read.
        device.run(1);
        assertEquals(90, DataManager.getData().getMoney());
        assertEquals(90, Play.saved().getMoney());
        assertTrue(Play.saved().hasCategory("cities"));
        assertTrue(window.isHided());
        assertFalse(buttons.get(1).isDisabled());
        assertEquals("0/6", Play.<Label>field(buttons.get(1), "figCountLabel").getText().toString());
        // The shop window's coin label is a GeneralLabel that wraps the Label holding the text; it
        // must show the new balance too.
        assertEquals("90", Play.<Label>field(Play.field(Play.field(device.screen(), "shopWindow"), "moneyLabel"), "label").getText().toString());
    }

    @Test
    public void theShopBuysEachItemForCoinsAndShowsItsInfo() throws Exception {
        Device device = Play.startLoaded(true);
        DataManager.getData().addMoney(1000);
        menu(device);
        CategoriesScreenV2 screen = (CategoriesScreenV2) device.screen();
        // The bottom-bar touch that opens the shop window.
        device.touch(180, 1830);
        MyWindow shop = Play.field(screen, "shopWindow");
        Play.until(device, 5, shop::isOpened);

        int money = 1000;
        // Each pair holds a shop subpanel field and the info window its info button opens.
        String[][] items = {{"wrongPanel", "wrongansInfoWindow"}, {"secPanel", "secondchanceInfoWindow"}, {"bombPanel", "bombInfoWindow"}};
        for (String[] item : items) {
            ItemSubpanel panel = Play.field(shop, item[0]);
            ItemInfo info = Play.field(panel, "itemInfo");
            int count = info.getCount();
            Play.clickIn(device, shop, Play.field(panel, "buyButton"));
            // The expected balance drops by each item's own cost in turn, and the saved data must
            // match after every purchase.
            money -= info.getCost();
            assertEquals(count + 1, info.getCount());
            assertEquals(money, DataManager.getData().getMoney());
            assertEquals(money, Play.saved().getMoney());

            Play.clickIn(device, shop, Play.field(panel, "infoButton"));
            MyWindow infoWindow = Play.field(screen, item[1]);
            Play.until(device, 5, infoWindow::isOpened);
            close(device, infoWindow);
        }
    }

    @Test
    public void aRewardedAdInTheCoinWindowAdds40CoinsSavedAndTheWaitingWindowClosesButCancellingTheWaitAddsNone() throws Exception {
        Device device = Play.startLoaded(true);
        menu(device);
        CategoriesScreenV2 screen = (CategoriesScreenV2) device.screen();
        int money = DataManager.getData().getMoney();
        MyWindow donate = openCoinWindow(device, screen);
        MyWindow waiting = Play.field(screen, "adsWaitingWindow");

        // Row 0 of the coin window is the rewarded ad; it first shows the waiting window.
        clickRow(device, donate, 0);
        Play.until(device, 1, waiting::isOpened);
        // The waiting window's first child cancels the wait; no coins are added and the coin
        // window stays open.
        Play.clickIn(device, waiting, waiting.getMainTable().getChildren().first());
        device.run(2);
        assertTrue(waiting.isHided());
        assertTrue(donate.isOpened());
        assertEquals(money, DataManager.getData().getMoney());

        clickRow(device, donate, 0);
        // The second request opens the waiting window again; this time the ad completes, the coin
        // window hides and 40 coins are added and saved.
        assertFalse(waiting.isHided());
        Play.until(device, 5, donate::isHided);
        device.run(1);

        assertEquals(money + 40, DataManager.getData().getMoney());
        assertEquals(money + 40, Play.saved().getMoney());
        assertTrue(waiting.isHided());
    }

    @Test
    public void unpaidCoinPacksAndAdsPeriodsLeaveTheCoinsAndTheAdsAsTheyWere() throws Exception {
        Device device = Play.startLoaded(true);
        menu(device);
        CategoriesScreenV2 screen = (CategoriesScreenV2) device.screen();
        int money = DataManager.getData().getMoney();
        MyWindow donate = openCoinWindow(device, screen);
        // Rows 1 to 3 of the coin window are paid packs. Their purchase flow is never answered
        // here, so nothing may change.
        for (int row = 1; row <= 3; row++) {
            clickRow(device, donate, row);
            device.run(0.5f);
        }
        close(device, donate);
        MyWindow adsWindow = openAdsWindow(device, screen);
        // Rows 0 to 3 of the ads window are the ad-free periods, also left unpaid.
        for (int row = 0; row < 4; row++) {
            clickRow(device, adsWindow, row);
            device.run(0.5f);
        }

        assertEquals(money, DataManager.getData().getMoney());
        assertTrue(AdsManager.isHasAds());
        // No adsDate may have been written to the account's Users document.
        assertNull(adsDocument().get("adsDate"));
    }

    @Test
    public void paidCoinPacksAddTheirCoins() throws Exception {
        Device device = Play.startLoaded(true);
        menu(device);
        CategoriesScreenV2 screen = (CategoriesScreenV2) device.screen();
        int money = DataManager.getData().getMoney();
        // Each pack's sku is paired with its coin count. From a starting balance m, the expected
        // totals are m+200, m+1300 and m+7300.
        String[] skus = {"moneyfor20", "moneyfor100", "moneyfor500"};
        int[] coins = {200, 1100, 6000};
        for (int row = 1; row <= 3; row++) {
            // The coin window is opened again each round because a paid pack hides it.
            MyWindow donate = openCoinWindow(device, screen);
            clickRow(device, donate, row);
            pay(device, skus[row - 1]);
            money += coins[row - 1];
            assertEquals(money, DataManager.getData().getMoney());
            Play.until(device, 5, donate::isHided);
        }
    }

    @Test
    public void aPaidAdsPeriodWritesTheAdsDateForTheAccount() throws Exception {
        try {
            // Row 1 of the ads window with the week sku: 7 days are stored with a date, and ads
            // are switched off for those days.
            payAds(1, "ads_for_week");
            assertEquals(7L, (long) adsDocument().getLong("adsDays"));
            assertNotNull(adsDocument().getDate("adsDate"));
            assertEquals(7, AdsManager.getAdsDayCount());
            assertFalse(AdsManager.isHasAds());
        } finally {
            // The ads state is static, so it is restored even when an assertion fails.
            restoreAds();
        }
    }

    @Test
    public void paidForeverTurnsAdsOff() throws Exception {
        try {
            // Row 3 with the noads sku: ads go off with a day count of -1 rather than a number of
            // days.
            payAds(3, "noads");
            assertFalse(AdsManager.isHasAds());
            assertEquals(-1, AdsManager.getAdsDayCount());
        } finally {
            restoreAds();
        }
    }

    @Test
    public void theSettingsPanelOpensClosesAndItsSoundToggleSwitchesTheSound() {
        Device device = Play.startLoaded(true);
        menu(device);
        SettingsPanel settings = openSettings(device);
        try {
            // Row 1 is the sound toggle. The finally block turns the sound back on for later tests
            // even if an assertion fails.
            clickSetting(device, settings, 1);
            assertFalse(SoundManager.isSound());
            clickSetting(device, settings, 1);
            assertTrue(SoundManager.isSound());
        } finally {
            SoundManager.onSound();
        }
        // Row 0 closes the panel.
        clickSetting(device, settings, 0);
        Play.until(device, 5, settings::isClosed);
    }

    @Test
    public void turningTheSoundOffStopsTheBreakLoop() throws Exception {
        Device device = Play.startLoaded(true);
        menu(device);
        SettingsPanel settings = openSettings(device);
        // The private static break-loop sound is swapped for a proxy that records each method name
        // and forwards to the real sound, so the calls can be checked.
        Field field = SoundManager.class.getDeclaredField("loopBSound");
        field.setAccessible(true);
        Sound loop = (Sound) field.get(null);
        List<String> calls = new ArrayList<>();
        field.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Sound.class}, (proxy, method, args) -> {
            calls.add(method.getName());
            return method.invoke(loop, args);
        }));
        try {
            SoundManager.loopBrokes();
            clickSetting(device, settings, 1);
            // Starting the break loop must call loop, and turning the sound off must then call
            // stop on it.
            assertEquals(Arrays.asList("loop", "stop"), calls);
        } finally {
            // The real sound is put back and the sound turned on again for later tests.
            field.set(null, loop);
            SoundManager.onSound();
        }
    }

    @Test
    public void theAchievementsButtonSignsInFirstThenOpensTheAchievements() {
        assertOpensAfterSignIn(4, "com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    @Test
    public void theLeaderboardButtonSignsInFirstThenOpensTheLeaderboard() {
        assertOpensAfterSignIn(3, "com.google.android.gms.games.SHOW_LEADERBOARD");
    }

    @Test
    public void cancellingTheSignInLeavesThePlayerSignedOut() {
        // Signing out first makes the button start a sign-in instead of opening anything.
        GoogleSignIn.getClient(null, null).signOut();
        Device device = Play.startLoaded(true);
        menu(device);
        SettingsPanel settings = openSettings(device);
        ShadowActivity activity = shadowOf(Play.controller.get());

        clickSetting(device, settings, 4);
        // The sign-in request is answered as cancelled.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(Play.controller.get().isSigned());
    }

    @Test
    public void theYoutubeAndReviewButtonsOpenTheirLinks() {
        Device device = Play.startLoaded(true);
        menu(device);
        SettingsPanel settings = openSettings(device);
        ShadowActivity activity = shadowOf(Play.controller.get());

        // Rows 5 and 6 each start an activity whose data string is the expected link.
        clickSetting(device, settings, 5);
        assertEquals("https://video.example/channel/sample-channel", activity.getNextStartedActivity().getDataString());
        clickSetting(device, settings, 6);
        assertEquals("https://store.example/apps/details?id=APP_ID", activity.getNextStartedActivity().getDataString());
    }

    @Test
    public void theRulesWindowOpensEachRulesTopic() {
        Device device = Play.startLoaded(true);
        menu(device);
        CategoriesScreenV2 screen = (CategoriesScreenV2) device.screen();
        // The bottom-bar touch that opens the rules window.
        device.touch(900, 1830);
        MyWindow tutorial = Play.field(screen, "tutorialWindow");
        Play.until(device, 5, tutorial::isOpened);

        // Each pair holds a rules window button field and the window that button opens.
        String[][] topics = {{"dragButton", "dragWindow"}, {"baseToolButton", "rulesWindow"}, {"starButton", "starsWindow"}, {"itemButton", "itemRulesWindow"}};
        for (String[] topic : topics) {
            Play.clickIn(device, tutorial, Play.field(tutorial, topic[0]));
            MyWindow window = Play.field(screen, topic[1]);
            Play.until(device, 5, window::isOpened);
            close(device, window);
        }
    }

    @Test
    public void shareOpensTheChooserWithTheShareTextAndCountsTheAchievement() throws Exception {
        Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent());
        Device device = Play.startLoaded(true);
        menu(device);
        Activity activity = Play.controller.get();
        String achievement = activity.getString(R.string.share_id);
        // The static steps map kept on AchievementsClient counts steps per achievement; a missing
        // entry counts as 0.
        Map<String, Integer> steps = Play.staticField(AchievementsClient.class, "steps");
        int before = steps.containsKey(achievement) ? steps.get(achievement) : 0;

        try {
            // The bottom-bar share touch. Signing out in finally keeps later tests signed out.
            device.touch(540, 1830);
        } finally {
            GoogleSignIn.getClient(null, null).signOut();
        }

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent as its EXTRA_INTENT; its text is a localized
        // recommendation followed by the app's store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Хочу порекомендовать это приложение: https://play.google.com/store/apps/details?id=com.cynedex.game",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // One share adds exactly one step to the share achievement.
        assertEquals(before + 1, (int) steps.get(achievement));
    }

    @Test
    public void theOffButtonEndsTheApp() {
        Device device = Play.startLoaded(true);
        menu(device);
        // The top-left touch is the off button; half a second later the activity must be
        // finishing.
        device.touch(90, 90);
        device.run(0.5f);

        assertTrue(Play.controller.get().isFinishing());
    }

    private static void assertOpensAfterSignIn(int row, String action) {
        // Sign out first so that the first touch of the row must start the sign-in activity for a
        // result.
        GoogleSignIn.getClient(null, null).signOut();
        Device device = Play.startLoaded(true);
        menu(device);
        SettingsPanel settings = openSettings(device);
        ShadowActivity activity = shadowOf(Play.controller.get());

        clickSetting(device, settings, row);
        ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.SIGN_IN", signIn.intent.getAction());
        // Answering the sign-in with RESULT_OK and an empty intent counts as signed in, so a
        // second touch of the same row opens the feature itself.
        activity.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());

        try {
            clickSetting(device, settings, row);
            device.run(0.5f);
            assertEquals(action, activity.getNextStartedActivityForResult().intent.getAction());
        } finally {
            // Sign out again so later tests start signed out.
            GoogleSignIn.getClient(null, null).signOut();
        }
    }

    /** Touches the middle of the screen after loading and waits for the menu's category buttons. */
    private static Array<CategoryButton> menu(Device device) {
        // The loop waits for three things: the menu screen itself, its start animation finished,
        // and at least one category button in the table. Without the last, an early read could
        // return an empty list.
        device.touch(540, 960);
        Play.until(device, 30, () -> device.screen() instanceof CategoriesScreenV2
                && ((CategoriesScreenV2) device.screen()).isStartAnimationFinished() && buttons(device).size > 0);
        return buttons(device);
    }

    private static Array<CategoryButton> buttons(Device device) {
        Table table = Play.field(Play.field(device.screen(), "categoriesView"), "categoryTable");
        Array<CategoryButton> buttons = new Array<>();
        // Only CategoryButton children count, in table order, which is the order the tests check.
        for (Actor actor : table.getChildren()) if (actor instanceof CategoryButton) buttons.add((CategoryButton) actor);
        return buttons;
    }

    private static MyWindow open(Device device, Actor button, Object screen, String window) {
        Play.click(device, button);
        // The window is read from the given screen's field, so it must be the screen that owns
        // that window.
        MyWindow opened = Play.field(screen, window);
        Play.until(device, 5, opened::isOpened);
        return opened;
    }

    private static void close(Device device, MyWindow window) {
        Play.closeWindow(device, window);
        Play.until(device, 5, window::isHided);
    }

    /** Touches the plus of the coin panel in the top bar. */
    private static MyWindow openCoinWindow(Device device, CategoriesScreenV2 screen) {
        for (Actor actor : Play.<Stage>field(screen, "mainStage").getActors()) {
            // Every top-bar GeneralLabel with a non-null plusButton gets touched; the coin panel
            // is the one with a plus.
            if (actor instanceof GeneralLabel && Play.field(actor, "plusButton") != null) Play.click(device, Play.<Actor>field(actor, "plusButton"));
        }
        MyWindow donate = Play.field(screen, "donateWindow");
        Play.until(device, 5, donate::isOpened);
        return donate;
    }

    private static MyWindow openAdsWindow(Device device, CategoriesScreenV2 screen) {
        SettingsPanel settings = openSettings(device);
        clickSetting(device, settings, 2);
        MyWindow adsWindow = Play.field(screen, "adsDonateWindow");
        Play.until(device, 5, adsWindow::isOpened);
        return adsWindow;
    }

    /** The button of the window's row: the second cell of each row. */
    private static void clickRow(Device device, MyWindow window, int row) {
        // Each row has two cells with the button second. Row 0 maps to cell 1 and row 3 to cell 7.
        Play.clickIn(device, window, window.getMainTable().getCells().get(row * 2 + 1).getActor());
    }

    private static SettingsPanel openSettings(Device device) {
        // The top-right touch opens the settings panel.
        device.touch(990, 90);
        SettingsPanel settings = Play.field(device.screen(), "settingsPanel");
        Play.until(device, 5, settings::isOpened);
        return settings;
    }

    /** Touches a button of the settings panel, from the top: close, sound, ads, rate, achieve, youtube, review. */
    private static void clickSetting(Device device, SettingsPanel settings, int row) {
        // The panel's table is its private actor field, and each of its cells is one button row.
        Table table = Play.field(settings, "actor");
        click(device, table, table.getCells().get(row).getActor());
    }

    /** Touches an actor of a table that a panel draws and hits at its own stage position. */
    private static void click(Device device, Table table, Actor actor) {
        // The actor's centre is taken in table coordinates and shifted by the table's position,
        // then mapped from stage to screen. For a centre of (50, 20) in a table at (100, 300),
        // stage point (150, 320) is what gets converted.
        Vector2 point = actor.localToAscendantCoordinates(table, new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        point = Play.<Stage>field(device.screen(), "mainStage").stageToScreenCoordinates(point.add(table.getX(), table.getY()));
        device.touch(point.x, point.y);
    }

    /** Once Google Play has answered the purchase flow, answers it paid, as only a test may. */
    private static void pay(Device device, String sku) {
        // The first half second lets the app start the purchase flow. Then the activity's listener
        // is called with response code 0 (OK) and a single purchased item whose token is the sku
        // plus "-token".
        device.run(0.5f);
        PurchasesUpdatedListener listener = Play.field(Play.controller.get(), "purchasesUpdatedListener");
        listener.onPurchasesUpdated(new BillingResult(0),
                Collections.singletonList(new Purchase(sku, sku + "-token", Purchase.PurchaseState.PURCHASED)));
        // Another half second lets the app grant and save what was bought before the caller
        // asserts.
        device.run(0.5f);
    }

    private static DocumentSnapshot adsDocument() {
        // A one-slot array lets the listener lambda store the snapshot. Idling the main looper
        // runs the pending completion first, and the method returns null if it still has not run.
        DocumentSnapshot[] snapshot = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("Users").document(AnalyticsManager.getAccountId()).get()
                .addOnCompleteListener(task -> snapshot[0] = task.getResult());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return snapshot[0];
    }

    /** Buys the ads window's row, paid. */
    private static void payAds(int row, String sku) throws Exception {
        Device device = Play.startLoaded(true);
        menu(device);
        clickRow(device, openAdsWindow(device, (CategoriesScreenV2) device.screen()), row);
        pay(device, sku);
    }

    /** Ads on again, as at start: the state is static and outlives the test. */
    private static void restoreAds() throws Exception {
        // hasAds has no setter, so it is set back to true by reflection; the day count and ordered
        // date are reset through their setters.
        Field field = AdsManager.class.getDeclaredField("hasAds");
        field.setAccessible(true);
        field.setBoolean(null, true);
        AdsManager.setAdsDayCount(0);
        AdsManager.setAdsOrderedDate(null);
    }
}
