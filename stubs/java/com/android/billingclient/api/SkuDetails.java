// Stand-in for Google Play Billing's SkuDetails: a product on sale, known by its sku id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
