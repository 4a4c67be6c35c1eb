/*
 * Stand-in for com.android.billingclient.api.BillingResult of Google Play Billing, which is not
 * served here: the response code of a billing call (see BillingClient.BillingResponseCode).
 */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
