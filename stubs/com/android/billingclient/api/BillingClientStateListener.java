/*
 * Stand-in for com.android.billingclient.api.BillingClientStateListener of Google Play Billing,
 * which is not served here: told when BillingClient.startConnection is done.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
