/*
 * Stand-in for com.android.billingclient.api.Purchase of Google Play Billing, which is not served
 * here: a purchase, read from the purchase JSON that Play signs. The stand-in billing never makes
 * one; only a test builds one and records it with BillingClient.recordPurchaseForTest.
 * JSON fields read: "orderId", "packageName", "productId" or "productIds" (array), "purchaseTime"
 * (ms), "purchaseState" (0 purchased, anything else pending), "purchaseToken", "acknowledged",
 * "autoRenewing".
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    private boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getOrderId() {
        return json.optString("orderId", null);
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    /**
     * The product ids of the purchase ("productIds", or the single "productId").
     */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return Collections.unmodifiableList(products);
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    /**
     * PurchaseState.PURCHASED when the JSON "purchaseState" is 0 (or absent), else PENDING.
     */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 0) == 0 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return json.optBoolean("autoRenewing");
    }

    void setAcknowledged() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /**
     * The states getPurchaseState() returns.
     */
    public static final class PurchaseState {

        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
