/*
 * Drives a category through two loaders, metadata first and then its pixmaps, and reports progress
 * to optional listeners. openCategory sends a request to categoryLoader. When it reports loaded,
 * prepareCat notifies, may shuffle the figures and hands the category to pxmsLoader. The first
 * pixmap triggers the started listener, and completion marks the category fully loaded. A private
 * status field gates which calls have effect, and update() must be called repeatedly, since
 * loading, deferred pixmap opens and cancellation only progress from there.
 */
package com.fensatec.categoryloaderlib;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.fensatec.categoryloaderlib.elements.Language;
import com.fensatec.categoryloaderlib.elements.PFCategory;
import com.fensatec.categoryloaderlib.elements.PFCategoryInfo;
import com.fensatec.categoryloaderlib.listeners.DataLoadedListener;
import com.fensatec.categoryloaderlib.listeners.LoadingCanceledListener;
import com.fensatec.categoryloaderlib.listeners.SequenceElementLoadedListener;
import com.fensatec.categoryloaderlib.listeners.category.CategoryCanceledListener;
import com.fensatec.categoryloaderlib.listeners.category.CategoryLoadedListener;
import com.fensatec.categoryloaderlib.listeners.category.CategoryStartedListener;
import com.fensatec.categoryloaderlib.listeners.category.PixmapOpenedListener;
import com.fensatec.categoryloaderlib.loaders.AbstractCategoryLoader;
import com.fensatec.categoryloaderlib.loaders.AbstractLoader;
import com.fensatec.categoryloaderlib.loaders.CategoryPxmsLoader;

public class CategoryLoadingManager {

    /**
     * Loaders are supplied by the caller; the constructor overwrites their loaded, canceled and
     * sequence listeners, so they should not be shared with other code that sets its own.
     */
    private AbstractCategoryLoader categoryLoader = null;
    private CategoryPxmsLoader pxmsLoader = null;
    /**
     * Moves None to WaitingForLoading (openCategory), then to PixmapsLoading (prepareCat), then to
     * FullLoaded (pxmsLoader done). closeCategory returns it to None, either directly or via
     * Canceling.
     */
    private CategoryStatus categoryStatus = CategoryStatus.None;
    /**
     * -1 means no pixmap is waiting; any other value is a figure index that update() will deliver
     * once it is loaded.
     */
    private int requestedPixmapIndex = -1;
    private PFCategoryInfo requestedInfo = null;
    /**
     * When true, figure order is randomized before pixmaps are requested, so index 0 in later
     * callbacks refers to the shuffled order.
     */
    private boolean isReorder = true;

    public boolean isReorder() {
        return isReorder;
    }

    public void setReorder(boolean isReorder) {
        this.isReorder = isReorder;
    }

    private CategoryLoadedListener categoryLoadedListener = null;
    private PixmapOpenedListener pixmapOpenedListener = null;
    private CategoryCanceledListener categoryCanceledListener = null;
    private CategoryStartedListener categoryStartedListener = null;

    public CategoryLoadingManager(AbstractCategoryLoader categoryLoader, CategoryPxmsLoader pxmsLoader) {
        this.categoryLoader = categoryLoader;
        this.pxmsLoader = pxmsLoader;
        this.categoryLoader.setDataLoadedListener(new DataLoadedListener() {
            @Override
            public void loaded(AbstractLoader loader) {
                PFCategory category = ((AbstractCategoryLoader) loader).getLoadedCategory();
                // Relies on the loader's parameters holding the Language at index 1, matching the
                // second argument passed to request in openCategory.
                Language lang = (Language) loader.getParameters()[1];
                prepareCat(category, lang);
            }
        });
        this.categoryLoader.setLoadingCanceledListener(new LoadingCanceledListener() {
            @Override
            public void canceled() {
            }
        });
        this.pxmsLoader.setDataLoadedListener(new DataLoadedListener() {
            @Override
            public void loaded(AbstractLoader loader) {
                Gdx.app.log("CategoryLoadingManager", "state changed to FullLoaded");
                categoryStatus = CategoryStatus.FullLoaded;
            }
        });
        this.pxmsLoader.setLoadingCanceledListener(new LoadingCanceledListener() {
            @Override
            public void canceled() {
            }
        });
        this.pxmsLoader.setSequenceElementLoadedListener(new SequenceElementLoadedListener() {
            @Override
            public void loaded(int index) {
                // Only the first loaded element matters here: it lets the UI start showing the
                // category before the remaining pixmaps arrive.
                switch (index) {
                    case 0:
                        prepareFirstPixmap();
                        break;

                }
            }
        });
    }

    public PFCategory getCategory() {
        return pxmsLoader.getCategory();
    }

    public PFCategoryInfo getRequestedInfo() {
        return requestedInfo;
    }

    public CategoryLoadedListener getCategoryLoadedListener() {
        return categoryLoadedListener;
    }

    public void setCategoryLoadedListener(CategoryLoadedListener categoryLoadedListener) {
        this.categoryLoadedListener = categoryLoadedListener;
    }

    public PixmapOpenedListener getPixmapOpenedListener() {
        return pixmapOpenedListener;
    }

    public void setPixmapOpenedListener(PixmapOpenedListener pixmapOpenedListener) {
        this.pixmapOpenedListener = pixmapOpenedListener;
    }

    public CategoryCanceledListener getCategoryCanceledListener() {
        return categoryCanceledListener;
    }

    public void setCategoryCanceledListener(CategoryCanceledListener categoryCanceledListener) {
        this.categoryCanceledListener = categoryCanceledListener;
    }

    public CategoryStartedListener getCategoryStartedListener() {
        return categoryStartedListener;
    }

    public void setCategoryStartedListener(CategoryStartedListener categoryStartedListener) {
        this.categoryStartedListener = categoryStartedListener;
    }

    private void prepareFirstPixmap() {
        // Reads figure 0 of the category held by pxmsLoader, which after a reorder is the first
        // figure of the shuffled order.
        Pixmap pixmap = pxmsLoader.getCategory().getFigures()[0];
        if (categoryStartedListener != null) {
            categoryStartedListener.categoryStarted(pixmap);
        }
    }

    /**
     * Called from categoryLoader's loaded callback with the freshly loaded category and the
     * language it was requested in.
     */
    private void prepareCat(PFCategory category, Language lang) {
        // The listener sees the category before any reorder, since the shuffle follows the
        // notification.
        if (categoryLoadedListener != null) {
            categoryLoadedListener.categoryLoaded(category, lang);
        }
        Gdx.app.log("CategoryLoadingManager", "state changed to PixmapsLoading");
        categoryStatus = CategoryStatus.PixmapsLoading;
        // Shuffling before request means pxmsLoader loads figures in the new order.
        if (isReorder) {
            category.reorder(category.createRandomOrder());
        }
        pxmsLoader.request(category, lang);
    }

    public OpenResult openCategory(PFCategoryInfo info, Language language) {
        // A pending cancel must finish in update() before a new open is accepted; callers get
        // Canceling so they can retry later rather than treat it as a hard failure.
        if (categoryStatus == CategoryStatus.Canceling) return OpenResult.Canceling;
        if (categoryStatus == CategoryStatus.None) {
            this.requestedInfo = info;
            Gdx.app.log("CategoryLoadingManager", "state changed to WaitingForLoading");
            categoryStatus = CategoryStatus.WaitingForLoading;
            this.categoryLoader.request(info, language);
            return OpenResult.Success;
        } else {
            // Any category already waiting, loading or loaded blocks a new open until
            // closeCategory has run.
            return OpenResult.Failed;
        }
    }

    /**
     * Must be called regularly, for example once per frame.
     */
    public void update() {
        // While canceling, both loaders keep being updated until each reports isEmpty. Only then
        // does the canceled listener fire and a new openCategory become possible.
        if (categoryStatus == CategoryStatus.Canceling) {
            categoryLoader.update();
            pxmsLoader.update();
            if (categoryLoader.isEmpty() && pxmsLoader.isEmpty()) {
                if (categoryCanceledListener != null) {
                    categoryCanceledListener.categoryCanceled();
                }
                Gdx.app.log("CategoryLoadingManager", "state changed to None");
                categoryStatus = CategoryStatus.None;
            }
        } else {
            // pxmsLoader runs first, so a figure finished in this same call is already visible to
            // the isFigLoaded check below.
            pxmsLoader.update();
            // categoryLoader.update() is the left operand, so it runs on every call regardless of
            // whether a pixmap is pending.
            if (categoryLoader.update() && requestedPixmapIndex != -1) {
                PFCategory category = pxmsLoader.getLoadingObject();
                if (category.isFigLoaded(requestedPixmapIndex)) {
                    if (pixmapOpenedListener != null)
                        pixmapOpenedListener.pixmapOpened(requestedPixmapIndex, category.getFigures()[requestedPixmapIndex]);
                    requestedPixmapIndex = -1;
                }
            }
        }
    }


    public boolean openPixmap(int index) {
        // The category is fetched before the status check but only used in FullLoaded and
        // PixmapsLoading.
        PFCategory category = pxmsLoader.getLoadingObject();
        // In FullLoaded every figure is available, so the listener fires synchronously without
        // checking isFigLoaded.
        if (categoryStatus == CategoryStatus.FullLoaded) {
            if (pixmapOpenedListener != null) {
                pixmapOpenedListener.pixmapOpened(index, category.getFigures()[index]);
            }
            return true;
        } else if (categoryStatus == CategoryStatus.PixmapsLoading) {
            if (category.isFigLoaded(index)) {
                if (pixmapOpenedListener != null) {
                    pixmapOpenedListener.pixmapOpened(index, category.getFigures()[index]);
                }
                return true;
            } else {
                // Only one pending index is kept: a second unloaded request replaces the first.
                // The listener later fires from update() instead of here.
                requestedPixmapIndex = index;
                return false;//pixmap is not loaded
            }
        } else {
            // In None, WaitingForLoading or Canceling there is nothing to open, and no request is
            // remembered.
            return false;
        }
    }

    /**
     * Closing during loading is deferred: the listener fires from update() after both loaders
     * drain. From FullLoaded it fires at once. In None or Canceling this does nothing. A pixmap
     * still awaited from openPixmap is dropped, so it never opens in the next category.
     */
    public void closeCategory() {
        requestedPixmapIndex = -1;
        if (categoryStatus == CategoryStatus.WaitingForLoading) {
            pxmsLoader.close();
            categoryLoader.close();
            Gdx.app.log("CategoryLoadingManager", "state changed to Canceling");
            categoryStatus = CategoryStatus.Canceling;
        } else if (categoryStatus == CategoryStatus.PixmapsLoading) {
            pxmsLoader.close();
            categoryLoader.close();
            Gdx.app.log("CategoryLoadingManager", "state changed to Canceling");
            categoryStatus = CategoryStatus.Canceling;
        } else if (categoryStatus == CategoryStatus.FullLoaded) {
            pxmsLoader.close();
            categoryLoader.close();
            if (categoryCanceledListener != null) categoryCanceledListener.categoryCanceled();
            Gdx.app.log("CategoryLoadingManager", "state changed to None");
            categoryStatus = CategoryStatus.None;
        }
    }

    /**
     * Success means the request was sent; Canceling means retry after the canceled listener fires;
     * Failed means a category is already open.
     */
    public enum OpenResult {
        Success,
        Canceling,
        Failed
    }

    /**
     * Kept private so only this class's methods drive the transitions; callers observe it only
     * through results and listeners.
     */
    private enum CategoryStatus {
        None,
        WaitingForLoading,
        PixmapsLoading,
        Canceling,
        FullLoaded
    }
}
