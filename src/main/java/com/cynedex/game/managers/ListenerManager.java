/*
 * Keeps static references to the platform and UI callbacks, one of each kind, so that the managers
 * can reach them without holding their own. Each getter returns null until its setter has run, and
 * a later setter call replaces the earlier reference. AdsManager reads the ad, donate and ads-off
 * listeners from here and checks each one for null before use.
 */
package com.cynedex.game.managers;

import com.cynedex.game.AdListener;
import com.cynedex.game.BannerParent;
import com.cynedex.game.NetListener;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.listeners.BackListener;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.ShareListener;
import com.cynedex.game.listeners.StarScoreListener;
import com.cynedex.game.listeners.donate.AdsOffedListener;
import com.cynedex.game.listeners.donate.PurchaseListener;
import com.cynedex.game.listeners.googleplay.GoogleSignedListener;

public class ListenerManager {

    private static ShareListener shareListener;
    /**
     * AdsManager reads this for every banner, interstitial and rewarded-ad call; while it is null,
     * those calls do nothing.
     */
    private static AdListener adListener;
    private static BannerParent banPar;
    private static NetListener netListener;
    private static AchieveListener achieveListener;
    private static StarScoreListener starScoreListener;
    private static PurchaseListener purchaseListener;
    private static DonateListener donateListener;
    /**
     * Read by AdsManager.offAds; this is a separate slot from the listener that AdsManager stores
     * for sendPaymentDate.
     */
    private static AdsOffedListener adsOffedListener;
    private static BackListener backListener;
    private static GoogleSignedListener googleSignedListener;

    public static ShareListener getShareListener() {
        return shareListener;
    }

    public static void setShareListener(ShareListener _shareListener) {
        shareListener = _shareListener;
    }

    public static AdListener getAdListener() {
        return adListener;
    }

    public static void setAdListener(AdListener _adListener) {
        adListener = _adListener;
    }

    public static BannerParent getBanPar() {
        return banPar;
    }

    public static void setBanPar(BannerParent _banPar) { banPar = _banPar; }

    public static NetListener getNetListener() {
        return netListener;
    }

    public static void setNetListener(NetListener _netListener) {
        netListener = _netListener;
    }

    public static AchieveListener getAchieveListener() { return achieveListener; }

    public static void setAchieveListener(AchieveListener _achieveListener) {
        achieveListener = _achieveListener;
    }

    public static StarScoreListener getStarScoreListener() { return starScoreListener; }

    public static void setStarScoreListener(StarScoreListener _starScoreListener) {
        starScoreListener = _starScoreListener;
    }

    public static PurchaseListener getPurchaseListener() {
        return purchaseListener;
    }

    public static void setPurchaseListener(PurchaseListener _purchaseListener) {
        purchaseListener = _purchaseListener;
    }

    public static DonateListener getDonateListener() { return donateListener; }

    public static void setDonateListener(DonateListener _donateListener) {
        donateListener = _donateListener;
    }

    public static AdsOffedListener getAdsOffedListener() { return adsOffedListener; }

    public static void setAdsOffedListener(AdsOffedListener _adsOffedListener) {
        adsOffedListener = _adsOffedListener;
    }

    public static BackListener getBackListener() { return backListener; }

    public static void setBackListener(BackListener _backListener) {
        backListener = _backListener;
    }

    public static GoogleSignedListener getGoogleSignedListener() {
        return googleSignedListener;
    }

    public static void setGoogleSignedListener(GoogleSignedListener googleSignedListener) {
        ListenerManager.googleSignedListener = googleSignedListener;
    }
}
