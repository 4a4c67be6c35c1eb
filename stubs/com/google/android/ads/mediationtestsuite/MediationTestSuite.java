/*
 * Stand-in for com.google.android.ads.mediationtestsuite.MediationTestSuite of Google's mediation
 * test suite, which is not served here. It keeps the request the suite would use; there is no suite
 * screen to launch.
 */
package com.google.android.ads.mediationtestsuite;

import com.google.android.gms.ads.AdRequest;

public final class MediationTestSuite {

    private static AdRequest adRequest;

    private MediationTestSuite() {
    }

    public static void setAdRequest(AdRequest request) {
        adRequest = request;
    }
}
