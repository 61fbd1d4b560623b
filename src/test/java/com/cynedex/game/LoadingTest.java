/*
 * Tests the startup path: moving an old save into the game's data, creating and reusing a
 * Firestore account, ending category requests, filling the category list from the Realtime
 * Database, and holding touches back behind the update window. Each test starts the activity
 * through Play, runs frames on the Device, then checks static managers or private fields read by
 * reflection. Two tests change shared data, the Realtime Database root and the Application/Update
 * document. They undo it in finally blocks so later tests start from the seed.
 */
package com.cynedex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.cynedex.device.Device;
import com.cynedex.game.elements.windows.update.UpdateWindow;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.CategoryManager;
import com.cynedex.game.managers.DataManager;
import com.cynedex.game.tools.data.GameData;
import com.fensatec.categoryloaderlib.elements.Language;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Test
    public void moneyOfAnOldSaveIsKeptAfterLoadingAndARestart() throws Exception {
        // Serializes a GameData holding 70 money into Local/save1.dat, the file that loading is
        // expected to pick up and remove.
        GameData old = new GameData();
        old.addMoney(70);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Local/save1.dat");
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(old);
        }

        Device device = Play.startLoaded(false);
        device.run(1);
        assertEquals(70, DataManager.getData().getMoney());
        // The loader must consume the old file, so the money seen after the restart below cannot
        // come from save1.dat again.
        assertFalse(file.exists());

        Play.restart(false);
        assertEquals(70, DataManager.getData().getMoney());
    }

    @Test
    public void theFirstStartCreatesAnAccountThatTheNextStartReuses() {
        // Counts the accounts before starting, so the check below holds whatever number of users
        // the seed already contains.
        int users = users();
        Play.startLoaded(false).run(1);
        String id = AnalyticsManager.getAccountId();
        // The id must be neither empty nor the literal TEST, so a real account was made.
        assertNotEquals("", id);
        assertNotEquals("TEST", id);
        assertEquals(users + 1, users());

        // The second start must reuse the stored id, and the user count must stay one higher than
        // before, so no second account is written.
        Play.restart(false).run(1);
        assertEquals(id, AnalyticsManager.getAccountId());
        assertEquals(users + 1, users());
    }

    @Test
    public void categoryDataWithoutItsUrlsAndNamesEndsTheRequest() {
        Device device = Play.startLoaded(false);
        // Reads the launcher's private firestoreRequester to drive a request by hand.
        FirestoreRequester requester = Play.field(Play.controller.get(), "firestoreRequester");
        requester.request("CategoriesData/missing", Language.ENG);
        device.run(1);
        // update returning true means the request has ended instead of waiting forever for fields
        // that never arrive.
        assertTrue(requester.update());
    }

    @Test
    public void theRealtimeDatabaseCategoriesReachTheCategoryList() {
        Device device = Play.startLoaded(false);
        AndroidLauncher launcher = Play.controller.get();
        Map<String, Object> animals = new HashMap<>();
        // Whole numbers are stored as Long because Realtime Database maps hand back integers that
        // way.
        for (String field : new String[]{"r", "figCount", "reqStars", "cost", "reward", "rewardForStar", "seasonReward", "z"}) animals.put(field, 1L);
        animals.put("name_en", "Animals");
        animals.put("reqCat", "");
        // The launcher's database object keeps its data in a map named root, so putting a
        // Categories entry there makes the request below find it.
        Map<String, Object> root = Play.field(Play.field(launcher, "database"), "root");
        root.put("Categories", Collections.singletonMap("animals", animals));
        try {
            launcher.request("Categories", Language.ENG);
            device.run(1);
        } finally {
            // Removed even if the run throws, so other tests see the database without this
            // category.
            root.remove("Categories");
        }
        assertEquals(1, CategoryManager.getCategoryInfos().size);
        assertEquals("animals", CategoryManager.getCategoryInfos().first().getId());
    }

    @Test
    public void aNewerVersionOpensTheUpdateWindowBeforeTouchingIsAllowed() {
        // Publishes ApkVer 2, higher than the value 1 that the finally block puts back.
        setApkVersion(2);
        try {
            Device device = Play.start();
            // Waits for isLoadFinished instead of using startLoaded, because startLoaded waits for
            // isCanTouched, which stays false while the update window is open and would time out
            // after 20 s.
            Play.until(device, 20, () -> device.screen() != null && (Boolean) Play.field(device.screen(), "isLoadFinished"));
            device.run(3);
            UpdateWindow window = Play.find(Play.<Stage>field(device.screen(), "stage").getRoot(), UpdateWindow.class);
            assertNotNull(window);
            assertTrue(window.isOpened());
            assertFalse(Play.<Boolean>field(device.screen(), "isCanTouched"));

            // Touching the close button must give touches back to the loading screen.
            Play.closeWindow(device, window);
            assertTrue(Play.<Boolean>field(device.screen(), "isCanTouched"));
        } finally {
            setApkVersion(1);
        }
    }

    private static int users() {
        return FirebaseFirestore.getInstance().collection("Users").get().getResult().getDocuments().size();
    }

    /**
     * Writes both fields from one number, so version 2 gives ApkVer 2 and Version "2.0".
     * Firestore's set replaces the whole document.
     */
    private static void setApkVersion(int version) {
        Map<String, Object> update = new HashMap<>();
        update.put("ApkVer", version);
        update.put("Version", version + ".0");
        FirebaseFirestore.getInstance().collection("Application").document("Update").set(update);
    }
}
