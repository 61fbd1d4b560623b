/*
 * Holds the current category loader and category-info loader that the game registers, plus one
 * pixmap loader for category images fetched by URL. setFirebaseRequested and the two listener
 * getters act only on loaders of the Firebase-received kinds and ignore or return null for others.
 * The info methods use curInfoLoader directly, so setCurInfoLoader must be called before
 * requestCategoryInfos, updateInfos, getCategoryInfos or findCategoryInfo.
 */
package com.cynedex.game.managers;

import com.badlogic.gdx.utils.Array;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryInfoLoader;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryLoader;
import com.fensatec.categoryloaderlib.loaders.CategoryPxmsLoader;
import com.fensatec.categoryloaderlib.loaders.imageloaders.URLPixmapLoader;
import com.cynedex.game.LanguageManager;
import com.cynedex.game.listeners.FirebaseReceivedCatListener;
import com.cynedex.game.listeners.FirebaseReceivedListener;
import com.cynedex.game.loaders.firebaseloaders.FirebaseReceivedCategoryInfoLoader;
import com.cynedex.game.loaders.firebaseloaders.FirebaseReceivedCategoryLoader;
import com.cynedex.game.tools.markers.FirebaseRequestManager;

public class CategoryManager {

    public static int PAGE = -1;

    /**
     * Created once when the class loads and shared by every caller; getCurrentCategory,
     * getLoadedFigs and getCatPercent all read its progress.
     */
    private static CategoryPxmsLoader catPxmLoader = new CategoryPxmsLoader(new URLPixmapLoader());
    private static AbstractCategoryLoader curloader;
    private static AbstractCategoryInfoLoader curInfoLoader;

    public static boolean isCatInfoLoaderAnnounced() { return curInfoLoader != null; }
    public static boolean isCatLoaderAnnounced() {
        return curloader != null;
    }

    public static AbstractCategoryLoader getCategoryLoader() {
        return curloader;
    }

    public static CategoryPxmsLoader getCatPxmLoader() { return catPxmLoader; }

    /**
     * The request manager goes to each current loader of a matching type; a loader of another
     * type, or a null one, is skipped.
     */
    public static void setFirebaseRequested(FirebaseRequestManager man) {
        if (curInfoLoader instanceof FirebaseReceivedCategoryInfoLoader) {
            FirebaseReceivedCategoryInfoLoader firebaseReceivedListener = (FirebaseReceivedCategoryInfoLoader) curInfoLoader;
            firebaseReceivedListener.setFirebaseRequested(man);
        }

        if (curloader instanceof FirebaseReceivedCategoryLoader) {
            FirebaseReceivedCategoryLoader firebaseCatReceivedListener = (FirebaseReceivedCategoryLoader) curloader;

            firebaseCatReceivedListener.setFirebaseRequested(man);
        }
    }

    public static FirebaseReceivedListener getFirebaseReceivedListener() {
        if (curInfoLoader instanceof FirebaseReceivedCategoryInfoLoader) {
            return (FirebaseReceivedCategoryInfoLoader) curInfoLoader;
        }

        return null;
    }

    public static FirebaseReceivedCatListener getFirebaseCatReceivedListener() {
        if (curloader instanceof FirebaseReceivedCategoryLoader) {
            return (FirebaseReceivedCategoryLoader) curloader;
        }

        return null;
    }

    /**
     * Short-circuits: with no info loader it returns false without updating. updateInfos runs
     * before the sign-in check, so the info loader still advances on every call while sign-in is
     * pending.
     */
    public static boolean update() {
        return isCatInfoLoaderAnnounced() && updateInfos() && AnalyticsManager.isFirebaseSigned();
    }

    /**
     * The private constructor leaves only the static members for use.
     */
    private CategoryManager() { }

    public static void setCategoryLoader(AbstractCategoryLoader _curloader) {
        curloader = _curloader;
    }

    public static void setCurInfoLoader(AbstractCategoryInfoLoader _curInfoLoader) { curInfoLoader = _curInfoLoader; }

    public static PFCategory getCurrentCategory() { return catPxmLoader.getCategory(); }

    public static void requestCategoryInfos() { curInfoLoader.requestCategoryInfos(LanguageManager.language); }
    public static int getLoadedFigs() { return catPxmLoader.getCurrentIndex(); }
    public static boolean updateInfos() { return curInfoLoader.update(); }

    public static float getCatPercent() { return catPxmLoader.getPercent(); }
    public static Array<PFCategoryInfo> getCategoryInfos() { return curInfoLoader.getCategoryInfos(); }

    /**
     * A linear search that returns the first info whose id equals _id, or null when none matches
     * or the list is empty.
     */
    public static PFCategoryInfo findCategoryInfo(String _id) {
        Array<PFCategoryInfo> infos = getCategoryInfos();

        for (int i = 0; i < infos.size; ++i) {
            PFCategoryInfo info = infos.get(i);

            if (info.getId().equals(_id)) {
                return info;
            }
        }

        return null;
    }


}
