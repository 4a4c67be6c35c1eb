/*
 * Stand-in for com.android.billingclient.api.ProductDetails of Google Play Billing, which is not
 * served here: a product found by BillingClient.queryProductDetailsAsync. A subscription has one
 * offer, whose token is "offer-" followed by the product id.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        // Each subscription gets one made-up offer whose token is built from the id; the library
        // returns the offers and tokens set up on Play.
        this.subscriptionOfferDetails = BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId))
                : null;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * The offers of a subscription; null for other product types.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /**
     * One offer of a subscription.
     */
    public static final class SubscriptionOfferDetails {

        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        /**
         * The token that selects this offer in BillingFlowParams.ProductDetailsParams.
         */
        public String getOfferToken() {
            return offerToken;
        }
    }
}
