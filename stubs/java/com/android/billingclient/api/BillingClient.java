// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (the billing library is not served).
//
// A plain stand-in for the Play billing service. It answers unpaid: it connects, owns no purchases,
// answers product queries for the ids asked with prices of its own, and a purchase flow ends
// without a purchase (the listener gets USER_CANCELED and no purchases).
//
// Test switch: only test code may set the static field BillingClient.testPaid to true. While it is
// set, a purchase flow ends with a PURCHASED, not yet acknowledged purchase of the product in the
// flow, and queryPurchasesAsync returns the purchases made that way. The app never sets it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    /** Set only by tests: makes the purchase flow end with a purchase. */
    public static volatile boolean testPaid = false;

    /** Purchases made while testPaid was set, across clients, as the store keeps them. */
    private static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!connected) {
            mainHandler.post(() -> responseListener.onProductDetailsResponse(
                    BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), details));
    }

    /**
     * Opens the (absent) purchase sheet: returns OK for a launched flow, and the outcome reaches the
     * PurchasesUpdatedListener afterwards.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        if (testPaid) {
            ProductDetails productDetails = params.getProductDetailsParamsList().get(0).getProductDetails();
            Purchase purchase;
            synchronized (owned) {
                purchase = new Purchase(productDetails.getProductId(), productDetails.getProductType(), owned.size() + 1);
                owned.add(purchase);
            }
            List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
            mainHandler.post(() -> listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), purchases));
        } else {
            mainHandler.post(() -> listener.onPurchasesUpdated(
                    BillingResult.of(BillingResponseCode.USER_CANCELED, "purchase flow closed without a purchase"), null));
        }
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        if (testPaid) {
            synchronized (owned) {
                for (Purchase purchase : owned) {
                    if (purchase.getProductType().equals(params.getProductType())) {
                        purchases.add(purchase);
                    }
                }
            }
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token");
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                    result = BillingResult.of(BillingResponseCode.OK, "");
                }
            }
        }
        BillingResult finalResult = result;
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(finalResult));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
