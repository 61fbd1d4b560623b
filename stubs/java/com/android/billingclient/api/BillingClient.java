// Stand-in for Google Play Billing's BillingClient: a store that answers every purchase unpaid
// (the buyer always cancels). Results are delivered later on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // The listener the app registered; only a test (by reflection) may hand it a paid purchase.
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** Nothing was ever bought here, so the list of owned purchases is empty. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<Purchase>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails());
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /** The purchase screen is closed at once, as if the buyer cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(cancelled, null));
        return cancelled;
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        mainHandler.post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
