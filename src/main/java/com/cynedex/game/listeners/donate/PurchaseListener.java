package com.cynedex.game.listeners.donate;

/**
 * Each method starts one purchase and returns nothing, so the result must be reported separately.
 */
public interface PurchaseListener {

    /**
     * Запускает закупку "Убрать рекламу"
     */
    void purchaseAds();

    /**
     * Запускает закупку "Убрать рекламу на день"
     */
    void purchaseAdsForDay();

    /**
     * Запускает закупку "Убрать рекламу на неделю"
     */
    void purchaseAdsForWeek();

    /**
     * Запускает закупку "Убрать рекламу на месяц"
     */
    void purchaseAdsForMonth();

    /**
     * Запускает закупку первого набора монет
     */
    void purchaseMoneyCase1();

    /**
     * Запускает закупку второго набора монет
     */
    void purchaseMoneyCase2();

    /**
     * Запускает закупку третьего набора монет
     */
    void purchaseMoneyCase3();
}
