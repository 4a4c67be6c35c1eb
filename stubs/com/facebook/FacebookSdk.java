/*
 * Stand-in for com.facebook.FacebookSdk of the Facebook SDK. The served SDK would need a Facebook
 * app id and reaches its server at start, so it is not used here. fullyInitialize() has nothing to
 * start here, so it only records that it was called.
 */
package com.facebook;

public final class FacebookSdk {

    private static boolean fullyInitialized;

    private FacebookSdk() {
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }
}
