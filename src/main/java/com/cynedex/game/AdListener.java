/*
 * Callbacks to show or hide a banner and run reward ads.
 */
package com.cynedex.game;

public interface AdListener {
    void showBanner();
    void hideBanner();

    void showAds();

    void cancelRewardAds();
    void loadAndShowRewardAds();
}
