/*
 * Reports ad removal bought for one of four durations, day through forever.
 */
package com.cynedex.game.listeners;

public interface AdsDonateListener {

    void donated(AdsType adsType);

    public static enum AdsType{
        day, week, month, forever;
    }
}
