/*
 * Builds the ad-removal purchase window as four rows, each a centred period label beside a price
 * button: one day, one week, one month and permanently. Each button's click listener first reports
 * an "adsDonateClick" analytics event whose "type" parameter names the period. It then calls the
 * matching PurchaseListener method. Both the analytics object and the purchase listener are
 * fetched from their managers at click time and null-checked. A click before either is registered
 * skips that step instead of failing, and one registered later is still used. setDonateListener
 * also publishes its listener through ListenerManager.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.analytics.EventAnalytics;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.donate.PurchaseListener;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.ListenerManager;

import java.util.HashMap;
import java.util.Map;

public class AdsDonateWindow extends MyWindow {

    private DonateListener donateListener;

    public AdsDonateWindow(){
        super(LoadingManager.getMainSkin(), "donate");

        prepareTable();
        setTitle("ОТКЛЮЧЕНИЕ РЕКЛАМЫ");
    }

    private void prepareTable(){
        Table mainTable = getMainTable();
        Label dayLabel = InterfaceManager.createLabel("ads_label");
        dayLabel.setAlignment(Align.center);
        dayLabel.setText("на 1 день");
        TextButton dayButton = InterfaceManager.createTextButton("15 р","donate");
        // A fresh params map is built on every click and handed to reportEvent; nothing keeps it
        // afterwards.
        dayButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> params = new HashMap<>();
                params.put("type", "day");
                // Reporting happens before the purchase call, so the click is logged even when no
                // purchase listener is registered.
                if(eventAnalytics != null) eventAnalytics.reportEvent("adsDonateClick", params);
                PurchaseListener purchaseListener = ListenerManager.getPurchaseListener();
                if(purchaseListener != null) purchaseListener.purchaseAdsForDay();
            }
        });
        Label weekLabel = InterfaceManager.createLabel("ads_label");
        weekLabel.setAlignment(Align.center);
        weekLabel.setText("на 1 неделю");
        TextButton weekButton = InterfaceManager.createTextButton("50 р","donate");
        weekButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> params = new HashMap<>();
                params.put("type", "week");
                if(eventAnalytics != null) eventAnalytics.reportEvent("adsDonateClick", params);
                PurchaseListener purchaseListener = ListenerManager.getPurchaseListener();
                if(purchaseListener != null) purchaseListener.purchaseAdsForWeek();
            }
        });
        Label monthLabel = InterfaceManager.createLabel("ads_label");
        monthLabel.setAlignment(Align.center);
        monthLabel.setText("на 1 месяц");
        TextButton monthButton = InterfaceManager.createTextButton("120 р","donate");
        monthButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> params = new HashMap<>();
                params.put("type", "month");
                if(eventAnalytics != null) eventAnalytics.reportEvent("adsDonateClick", params);
                PurchaseListener purchaseListener = ListenerManager.getPurchaseListener();
                if(purchaseListener != null) purchaseListener.purchaseAdsForMonth();
            }
        });
        Label foreverLabel = InterfaceManager.createLabel("ads_label");
        foreverLabel.setAlignment(Align.center);
        foreverLabel.setText("навсегда");
        TextButton foreverButton = InterfaceManager.createTextButton("250 р","donate");
        foreverButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EventAnalytics eventAnalytics = AnalyticsManager.getEventAnalytics();
                Map<String, Object> params = new HashMap<>();
                params.put("type", "forever");
                if(eventAnalytics != null) eventAnalytics.reportEvent("adsDonateClick", params);
                PurchaseListener purchaseListener = ListenerManager.getPurchaseListener();
                // The permanent option calls purchaseAds, not a period-specific method like the
                // other three.
                if(purchaseListener != null) purchaseListener.purchaseAds();
            }
        });
        // Each row adds a label cell and then a button cell, and row() ends the line. The table
        // therefore has two columns: labels 400 wide and buttons 300 wide, all 120 high with 10
        // below.
        mainTable.add(dayLabel).width(400).height(120).padBottom(10);
        mainTable.add(dayButton).width(300).height(120).padBottom(10).row();
        mainTable.add(weekLabel).width(400).height(120).padBottom(10);
        mainTable.add(weekButton).width(300).height(120).padBottom(10).row();
        mainTable.add(monthLabel).width(400).height(120).padBottom(10);
        mainTable.add(monthButton).width(300).height(120).padBottom(10).row();
        mainTable.add(foreverLabel).width(400).height(120).padBottom(10);
        mainTable.add(foreverButton).width(300).height(120).padBottom(10).row();
    }

    public DonateListener getDonateListener() {
        return donateListener;
    }

    public void setDonateListener(DonateListener donateListener) {
        // Kept on this window for getDonateListener and also registered with ListenerManager, so
        // code that reads the manager sees the same listener.
        this.donateListener = donateListener;
        ListenerManager.setDonateListener(donateListener);
    }
}
