// Stand-in for Google Play Billing's Purchase: one product bought (or pending), with its token.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;
    private final boolean acknowledged;

    /** Public so that a test can build a purchase; nothing in the stand-ins ever makes one. */
    public Purchase(String sku, String purchaseToken, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = false;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
