/*
 * Stand-in for com.android.billingclient.api.BillingClient (and its Builder) of Google Play Billing,
 * which is not served here. It answers unpaid:
 * - startConnection connects and reports OK;
 * - queryProductDetailsAsync finds every product asked for (a subscription with one offer);
 * - queryPurchasesAsync answers with no purchases;
 * - launchBillingFlow opens nothing and the purchase is not completed: the purchases listener is
 *   told USER_CANCELED with no purchases.
 * Only a test's own call, recordPurchaseForTest, adds a purchase that queryPurchasesAsync then
 * returns (and acknowledgePurchase marks acknowledged). All answers are posted on the main looper.
 * A call on a client that is not connected answers SERVICE_DISCONNECTED.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Purchases recorded by tests; the stand-in never adds one by itself. */
    private static final List<Purchase> recordedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the library's client uses it to bind to the Play billing
        // service.
        return new Builder();
    }

    /**
     * For tests only: records a purchase as if the user had bought it on Play. No app code calls
     * this; without it the stand-in has no purchases.
     */
    public static void recordPurchaseForTest(Purchase purchase) {
        synchronized (recordedPurchases) {
            recordedPurchases.add(purchase);
        }
    }

    /**
     * For tests only: forgets the purchases recorded by recordPurchaseForTest.
     */
    public static void clearPurchasesForTest() {
        synchronized (recordedPurchases) {
            recordedPurchases.clear();
        }
    }

    /**
     * Connects and posts onBillingSetupFinished(OK).
     */
    public void startConnection(final BillingClientStateListener listener) {
        // The connection never fails or drops here, so onBillingServiceDisconnected is never
        // called, unlike the library's client, which may report either.
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    /**
     * Posts the details of every product asked for.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<>();
        if (connected) {
            // Every id asked for is found, even one Play does not know; the library leaves unknown
            // products out of the list.
            for (QueryProductDetailsParams.Product product : params.productList) {
                found.add(new ProductDetails(product.productId, product.productType));
            }
        }
        final BillingResult result = new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result, found);
            }
        });
    }

    /**
     * Posts the purchases recorded by tests (none unless a test recorded one).
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        // params.productType is ignored: all recorded purchases come back whatever their type,
        // where the library answers only purchases of the type asked for.
        final List<Purchase> purchases = new ArrayList<>();
        if (connected) {
            synchronized (recordedPurchases) {
                purchases.addAll(recordedPurchases);
            }
        }
        final BillingResult result = new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    /**
     * Opens no purchase screen: returns OK (the flow was launched) and posts USER_CANCELED with no
     * purchases to the purchases listener, so the purchase is never completed.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        if (purchasesUpdatedListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            });
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Marks the recorded purchase with that token acknowledged and posts OK; ITEM_NOT_OWNED when no
     * recorded purchase has the token.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        int code = connected ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        if (connected) {
            synchronized (recordedPurchases) {
                for (Purchase purchase : recordedPurchases) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        purchase.setAcknowledged();
                        code = BillingResponseCode.OK;
                    }
                }
            }
        }
        final BillingResult result = new BillingResult(code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Pending purchases are always allowed here.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * The response codes of BillingResult.
     */
    public static final class BillingResponseCode {

        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /**
     * The product types.
     */
    public static final class ProductType {

        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
