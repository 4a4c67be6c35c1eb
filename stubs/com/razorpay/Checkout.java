/*
 * Stand-in for com.razorpay.Checkout of the Razorpay Android SDK. The served SDK's preload(Context)
 * warms up the checkout page by loading it from Razorpay's server, so it is not used here: there is
 * no checkout here, and preload does nothing.
 */
package com.razorpay;

import android.content.Context;

public final class Checkout {

    private Checkout() {
    }

    public static void preload(Context context) {
    }
}
