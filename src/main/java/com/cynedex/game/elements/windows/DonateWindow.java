/*
 * Builds a coin-purchase window of four rows, each a label showing a coin amount beside a button.
 * The first button reports an analytics event, asks AdsManager for a rewarded ad, then forwards
 * the click to an optional adsClickListener set from outside. The other three buttons report an
 * event and call one of three purchase methods on the PurchaseListener fetched from
 * ListenerManager. Both the analytics object and the purchase listener are looked up at click time
 * rather than at construction, so ones registered after the window is built are still used, and
 * missing ones are simply skipped.
 */
package com.cynedex.game.elements.windows;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.analytics.EventAnalytics;
import com.cynedex.game.elements.MyWindow;
import com.cynedex.game.elements.labelactors.GeneralLabel;
import com.cynedex.game.listeners.DonateListener;
import com.cynedex.game.listeners.donate.PurchaseListener;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.AnalyticsManager;
import com.cynedex.game.managers.ListenerManager;

import java.util.HashMap;
import java.util.Map;

public class DonateWindow extends MyWindow {
     private DonateListener donateListener;
     /**
      * Optional hook run after the rewarded-ad request; while it is null the ad button only
      * reports and requests the ad.
      */
     private ClickListener adsClickListener;

     public DonateWindow ( ) {
         super(LoadingManager.getMainSkin(), "donate");
         prepareTable();
         setTitle("МОНЕТЫ");
     }

     private void prepareTable(){
         Table mainTable = getMainTable();
         GeneralLabel label1 = new GeneralLabel("donat_money_panel", 150f, 0f, "greensimple");
         label1.setText("+40");
         TextButton aButton = InterfaceManager.createTextButton("реклама", "donate");
         aButton.addListener(new ClickListener() {
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 // Analytics may be absent, so the event is skipped when getEventAnalytics returns
                 // null, but the reward request below still goes ahead.
                 EventAnalytics eventAnalytics= AnalyticsManager.getEventAnalytics();
                 Map<String, Object> map=new HashMap<String, Object>();
                 map.put("type", "ads");
                 if (eventAnalytics!=null)
                     eventAnalytics.reportEvent("moneyDonateClick", map);
                 // The ad is requested before the external listener runs, so that listener always
                 // sees the request already made.
                 AdsManager.requestRewardForMoney();
                 if (adsClickListener!=null)
                     adsClickListener.clicked(event, x, y);
             }
         });
         GeneralLabel label2 = new GeneralLabel("donat_money_panel", 150f, 0f, "greensimple");
         label2.setText("+200");
         TextButton button2 = InterfaceManager.createTextButton("20 р", "donate");
         button2.addListener(new ClickListener() {
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 EventAnalytics eventAnalytics= AnalyticsManager.getEventAnalytics();
                 Map<String, Object> map=new HashMap<String, Object>();
                 map.put("donate", "ads");
                 // The cost entry carries this row's coin amount, 200, the same number shown on
                 // label2.
                 map.put("cost", "200");
                 if (eventAnalytics!=null)
                     eventAnalytics.reportEvent("moneyDonateClick", map);
                 // Fetched on each click, so the purchase is skipped without error if no
                 // PurchaseListener is registered; case 1 belongs to the +200 row.
                 PurchaseListener purchaseListener= ListenerManager.getPurchaseListener();
                 if (purchaseListener!=null)
                     purchaseListener.purchaseMoneyCase1();
             }
         });
         GeneralLabel label3 = new GeneralLabel("donat_money_panel", 150f, 0f, "greensimple");
         label3.setText("+1100");
         TextButton button3 = InterfaceManager.createTextButton("100 р", "donate");
         button3.addListener(new ClickListener() {
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 EventAnalytics eventAnalytics= AnalyticsManager.getEventAnalytics();
                 Map<String, Object> map=new HashMap<String, Object>();
                 map.put("donate", "ads");
                 map.put("cost", "1100");
                 if (eventAnalytics!=null)
                     eventAnalytics.reportEvent("moneyDonateClick", map);
                 PurchaseListener purchaseListener= ListenerManager.getPurchaseListener();
                 // Case 2 belongs to the +1100 row; the same null guard applies.
                 if (purchaseListener!=null)
                     purchaseListener.purchaseMoneyCase2();
             }
         });
         GeneralLabel label4 = new GeneralLabel("donat_money_panel", 150f, 0f, "greensimple");
         label4.setText("+6000");
         TextButton button4 = InterfaceManager.createTextButton("500 р", "donate");
         button4.addListener(new ClickListener() {
             @Override
             public void clicked(InputEvent event, float x, float y) {
                 EventAnalytics eventAnalytics= AnalyticsManager.getEventAnalytics();
                 Map<String, Object> map=new HashMap<String, Object>();
                 map.put("donate", "ads");
                 map.put("cost", "6000");
                 if (eventAnalytics!=null)
                     eventAnalytics.reportEvent("moneyDonateClick", map);
                 PurchaseListener purchaseListener= ListenerManager.getPurchaseListener();
                 // Case 3 belongs to the +6000 row; the same null guard applies.
                 if (purchaseListener!=null)
                     purchaseListener.purchaseMoneyCase3();
             }
         });
         // Each label and button pair forms one row of a 400-wide and a 300-wide cell closed by
         // row(), giving four rows in the order ad, 200, 1100, 6000.
         mainTable.add(label1).width(400).height(150).padBottom(10);
         mainTable.add(aButton).width(300).height(150).padBottom(10).row();
         mainTable.add(label2).width(400).height(150).padBottom(10);
         mainTable.add(button2).width(300).height(150).padBottom(10).row();
         mainTable.add(label3).width(400).height(150).padBottom(10);
         mainTable.add(button3).width(300).height(150).padBottom(10).row();
         mainTable.add(label4).width(400).height(150).padBottom(10);
         mainTable.add(button4).width(300).height(150).padBottom(10).row();
     }

    public DonateListener getDonateListener() {
        return donateListener;
    }

    /**
     * Besides keeping the listener here, passes the same value, null included, to
     * ListenerManager.setDonateListener.
     */
    public void setDonateListener(DonateListener donateListener) {
        this.donateListener = donateListener;
        ListenerManager.setDonateListener(donateListener);
    }

    public ClickListener getAdsClickListener() {
        return adsClickListener;
    }

    /**
     * Only one listener is kept; a new call replaces the old one, which then stops firing after
     * ad-button clicks.
     */
    public void setAdsClickListener(ClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }
}
