/*
 * Keeps the game's ad state in static fields and routes ad requests to the AdListener registered
 * in ListenerManager, doing nothing whenever that listener is absent. A paid ad-free period is an
 * order date plus a day count; checkTempAds compares them with the current time and switches ads
 * off through offAds while days remain. update accumulates frame time so that showAds can pace
 * interstitials. Rewarded ads are two-step: a requestReward method records which payout is wanted,
 * and a later call to rewarded reads that choice to grant money or trigger a second chance.
 */
package com.cynedex.game.managers;

import com.cynedex.game.AdListener;
import com.cynedex.game.analytics.AdsSendable;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.donate.AdsOffedListener;
import com.cynedex.game.tools.data.GameData;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AdsManager {

    /**
     * Remembers which payout the pending rewarded ad was requested for; rewarded() reads it when
     * the reward arrives.
     */
    private enum RewardType {
        SecondChance, Money
    }

    public interface EasyChanceListener {
        void easyChance();
    }

    public interface RewardedAdsShowListener {
        void showed();
    }

    /**
     * Starts true and is cleared by offAds; checkTempAds can set it back to true once the paid
     * period has run out.
     */
    private static boolean hasAds = true;
    private static final float MAX_TIME = 240f;
    private static float time;

    private static RewardedAdsShowListener rewardedAdsShow;

    private static AdsSendable adsSendable;
    private static Date adsOrderedDate;
    private static int adsDayCount;
    private static RewardType rewardType = RewardType.Money;

    private static EasyChanceListener easyChanceListener;
    private static AdsOffedListener adsOffedListener;

    /**
     * Runs only when both an order date and a positive day count are known. For example, with 30
     * days bought and 5 passed, 25 days remain, so hasAds becomes false and offAds hides the
     * banner. When 0 days remain, hasAds is set back to true.
     */
    public static void checkTempAds() {
        if (adsOrderedDate != null && adsDayCount > 0) {
            hasAds = getLeftDays() == 0;

            if (!hasAds) {
                offAds();
            }
        }
    }

    /**
     * Counts whole elapsed days, truncated, so 36 hours gives 1. An order date in the future or no
     * date at all gives 0.
     */
    public static long getPassedDays() {
        Date cur = new Date();
        if (adsOrderedDate == null) { return 0; }
        long diff = cur.getTime() - adsOrderedDate.getTime();
        if (diff > 0) { return TimeUnit.MILLISECONDS.toDays(diff); }

        return 0;
    }

    /**
     * Clamped at zero: 7 days bought with 10 passed gives 0, not -3.
     */
    public static long getLeftDays() {
        return Math.max(adsDayCount - getPassedDays(), 0);
    }

    /**
     * adsSendable must be set before this call. This notifies the listener held here, not the one
     * in ListenerManager that offAds uses.
     */
    public static void sendPaymentDate(int _days) {
        Date date = new Date();
        adsSendable.sendAdsDate(date, _days);

        if (adsOffedListener != null) { adsOffedListener.offed(); }
    }

    public static void requestPaymentDate() {
        if (adsSendable != null) {
            adsSendable.requestAdsDate();
        }
    }

    public static RewardedAdsShowListener getRewardedAdsShowListener() {
        return rewardedAdsShow;
    }

    public static void setRewardedAdsShowListener(RewardedAdsShowListener _rewardedAdsShow) {
        AdsManager.rewardedAdsShow = _rewardedAdsShow;
    }

    public static Date getAdsOrderedDate() {
        return adsOrderedDate;
    }

    public static void setAdsOrderedDate(Date _date) {
        adsOrderedDate = _date;
    }

    public static AdsSendable getAdsSendable() {
        return adsSendable;
    }

    public static void setAdsSendable(AdsSendable _adsSendable) {
        AdsManager.adsSendable = _adsSendable;
    }

    public static int getAdsDayCount() {
        return adsDayCount;
    }

    public static void setAdsDayCount(int _days) {
        adsDayCount = _days;
    }

    public static AdsOffedListener getAdsOffedListener() {
        return adsOffedListener;
    }

    public static void setAdsOffedListener(AdsOffedListener _adsOffedListener) {
        AdsManager.adsOffedListener = _adsOffedListener;
    }

    public static EasyChanceListener getEasyChanceListener() { return easyChanceListener; }

    public static void setEasyChanceListener(EasyChanceListener _easyChance) {
        easyChanceListener = _easyChance;
    }

    public static boolean isHasAds() {
        return hasAds;
    }

    /**
     * Stops adding once MAX_TIME is reached, so the value stays near 240 however long the game
     * runs; for example, 239.9 plus 0.5 gives 240.4 and then stays there.
     */
    public static void update(float delta) {
        if (time < MAX_TIME) {
            time += delta;
        }
    }

    public static void offAds() {
        hasAds = false;
        hideBanner();
        AdsOffedListener listener = ListenerManager.getAdsOffedListener();

        if (listener != null) {
            listener.offed();
        }
    }

    public static void showAds() {
        if (hasAds) {
            AdListener listener = ListenerManager.getAdListener();

            if (listener != null) {
                // An interstitial shows only after MAX_TIME of accumulated delta, for example 240
                // seconds. The timer resets when one is asked for; the next is loaded by then.
                if (time >= MAX_TIME) {
                    listener.showAds();
                    time = 0;
                }
            }
        }
    }

    public static void showBanner() {
        if (hasAds) {
            AdListener listener = ListenerManager.getAdListener();
            if (listener != null) { listener.showBanner(); }
        }
    }

    public static void hideBanner() {
        AdListener listener = ListenerManager.getAdListener();
        if (listener != null) { listener.hideBanner(); }
    }

    /**
     * The reward type is recorded only if a listener exists; otherwise the previous type is left
     * in place.
     */
    public static void requestRewardForSimpleSecondChance() {
        AdListener listener = ListenerManager.getAdListener();
        if (listener != null) {
            listener.loadAndShowRewardAds();
            rewardType = RewardType.SecondChance;
        }
    }

    public static void requestRewardForMoney() {
        AdListener listener = ListenerManager.getAdListener();
        if (listener != null) {
            listener.loadAndShowRewardAds();
            rewardType = RewardType.Money;
        }
    }

    public static void cancelReward() {
        AdListener listener = ListenerManager.getAdListener();

        if (listener != null) {
            listener.cancelRewardAds();
        }
    }

    public static void showed() {
        RewardedAdsShowListener listener = getRewardedAdsShowListener();

        if (listener != null) {
            listener.showed();
        }
    }

    /**
     * The money reward adds 40 and saves at once, then reports the new total; for example, 100
     * coins becomes 140 and the donate listener receives 140.
     */
    public static void rewarded() {
        if (rewardType == RewardType.Money) {
            GameData data = DataManager.getData();
            data.addMoney(40);
            DataManager.saveData();

            DonateListener listener = ListenerManager.getDonateListener();
            if (listener != null) {
                listener.donated(data.getMoney());
            }
        } else if (rewardType == RewardType.SecondChance) {

            if (easyChanceListener != null) {
                easyChanceListener.easyChance();
            }
        }
    }

}
