// Stand-in for Yandex Mobile Ads' RewardedAd.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;

/**
 * Loading always succeeds; a shown ad is watched to the end: later onAdShown, then onRewarded, then
 * onAdDismissed, each on the main thread and never from inside show().
 */
public final class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private RewardedAdEventListener listener;
    private volatile boolean loaded;
    private volatile boolean destroyed;

    public RewardedAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    /** After a second, as over a network: the ad is loaded and onAdLoaded is called. */
    public void loadAd(AdRequest request) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        }, 1000);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Uses up the loaded ad; the events follow later, never from inside this call. */
    public void show() {
        if (!loaded || destroyed) return;
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShown();
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewarded(new Reward(1));
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }
}
