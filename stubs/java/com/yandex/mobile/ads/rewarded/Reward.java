// Stand-in for Yandex Mobile Ads' Reward: what watching a rewarded ad earned.
package com.yandex.mobile.ads.rewarded;

public class Reward {
    private final int amount;

    Reward(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
