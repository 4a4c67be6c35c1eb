/*
 * Stand-in for com.facebook.FacebookSdk of the Facebook SDK, under the obfuscated name b0 the app
 * calls it by; the SDK is not served here. a() is FacebookSdk.fullyInitialize(): there is nothing
 * to start here, so it only records that it was called.
 */
package com.facebook;

public final class b0 {

    private static boolean fullyInitialized;

    private b0() {
    }

    /**
     * fullyInitialize().
     */
    public static void a() {
        fullyInitialized = true;
    }
}
