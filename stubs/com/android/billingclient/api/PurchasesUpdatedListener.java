/*
 * Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of Google Play Billing, which
 * is not served here: told the outcome of a launched purchase flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
