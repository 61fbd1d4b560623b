// Stand-in for Google Play Billing's SkuDetails: a product on sale.
package com.android.billingclient.api;

public class SkuDetails {
    SkuDetails() {
    }
}
