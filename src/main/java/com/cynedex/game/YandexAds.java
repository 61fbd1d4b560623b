/*
 * Wraps the Yandex Mobile Ads SDK's interstitial, rewarded and banner ads for an Android libGDX
 * host. initialize must run before showAds, loadAndShowRewardAds or destroy, because it creates
 * both full-screen ad objects. prepareBanner supplies the banner view that showBanner and
 * hideBanner check for and that destroy releases. Interstitials are preloaded and reloaded after
 * each dismissal. The rewarded ad is loaded on demand and shown from its load callback. Results
 * reach the game through AdsManager.showed and AdsManager.rewarded.
 */
package com.cynedex.game;

import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.cynedex.game.managers.AdsManager;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

public class YandexAds {

    /**
     * Ad unit identifiers passed to setAdUnitId, one for each of the three ad kinds.
     */
    private static final String REWARD_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String SIMPLE_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";

    private AndroidApplication application;
    private InterstitialAd mInterstitialAd;
    private BannerAdView mBannerAdView;
    private RewardedAd mRewardedAd;

    /**
     * isCancel lets a pending rewarded load finish without showing; isOpened records whether the
     * game currently wants the banner visible, since banner loads finish later.
     */
    private boolean isCancel = false;
    private boolean isOpened = false;

    public void initialize(AndroidApplication application) {
        this.application = application;
        MobileAds.initialize(application, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {}
        });

        mInterstitialAd = new InterstitialAd(application);
        mInterstitialAd.setAdUnitId(SIMPLE_ID);

        mInterstitialAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdDismissed() {
                // A shown ad is used up: the next one loads now, to be ready for the next showAds.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }
        });

        // The first interstitial starts loading right away, so a showAds made after that load
        // completes shows it at once.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mRewardedAd = new RewardedAd(application);
        mRewardedAd.setAdUnitId(REWARD_ID);
        mRewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
            @Override
            public void onAdLoaded() {
                // A load that was cancelled still completes and the ad stays loaded, so the next
                // loadAndShowRewardAds shows it straight away through isLoaded.
                if(isCancel) return;

                mRewardedAd.show();
                AdsManager.showed();
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {

            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }

            // Fires separately from the show, and this is the only place the game learns that the
            // reward was earned.
            @Override
            public void onRewarded(Reward reward) {
                reward.getAmount();
                AdsManager.rewarded();
            }
        });
    }

    public void showAds()  {

        // With nothing loaded, this call shows nothing and only requests a load; the interstitial
        // load callback does nothing, so a later showAds call is needed to display it.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Loading is asynchronous; onAdLoaded makes the view visible only if hideBanner has not
     * cleared isOpened in the meantime.
     */
    public void showBanner(){
        if(mBannerAdView != null){
            isOpened = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerAdView.loadAd(adRequest);
        }
    }

    public void hideBanner()  {
        if(mBannerAdView != null){
            isOpened = false;
            // GONE also removes the banner from layout, freeing the space it held.
            mBannerAdView.setVisibility(View.GONE);
        }
    }

    public void prepareBanner(BannerAdView bannerAdView){
        this.mBannerAdView = bannerAdView;
        this.mBannerAdView.setAdUnitId(BANNER_ID);
        this.mBannerAdView.setAdSize(AdSize.BANNER_320x50);

        this.mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                if(isOpened) {
                    YandexAds.this.mBannerAdView.setVisibility(View.VISIBLE);
                    // setMinimumHeight takes pixels, so 160 is a pixel floor for the view's
                    // height.
                    mBannerAdView.setMinimumHeight(160);
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }
        });


    }

    public void loadAndShowRewardAds(){
        // Each request clears any earlier cancel, so cancelRewardAds affects only the request in
        // flight.
        isCancel = false;
        if (mRewardedAd.isLoaded()) {
            mRewardedAd.show();
            AdsManager.showed();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mRewardedAd.loadAd(adRequest);
        }
    }

    public void cancelRewardAds(){
        isCancel = true;
    }

    /**
     * Releases all three ad objects; initialize and prepareBanner must both have run first, since
     * none of the fields is checked for null here.
     */
    public void destroy() {
        mInterstitialAd.destroy();
        mRewardedAd.destroy();
        mBannerAdView.destroy();
    }
}
