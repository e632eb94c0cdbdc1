// Stand-in for Play Billing's com.android.billingclient.api.Purchase (the billing library is not served).
// Made only by the stand-in BillingClient, and only while a test has set BillingClient.testPaid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    private final String productType;
    private volatile boolean acknowledged;

    Purchase(String productId, String productType, int number) {
        this.productId = productId;
        this.productType = productType;
        this.orderId = "GPA.STAND-IN-" + number;
        this.purchaseToken = UUID.randomUUID().toString();
    }

    String getProductType() {
        return productType;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Always PURCHASED here; Play Billing can also report PENDING or an unspecified state.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
