/*
 * Stand-in for com.razorpay.Checkout of the Razorpay Android SDK, under the obfuscated name p (and
 * member name) the app calls it by; the SDK is not served here. i(Context) is preload(Context),
 * which warms up the checkout page: there is no checkout here, so it does nothing.
 */
package com.razorpay;

import android.content.Context;

public final class p {

    private p() {
    }

    /**
     * preload(Context).
     */
    public static void i(Context context) {
    }
}
