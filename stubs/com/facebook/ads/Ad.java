/*
 * Stand-in for com.facebook.ads.Ad of the Facebook Audience Network SDK, which is not served here:
 * the ad an ad listener is told about.
 */
package com.facebook.ads;

public interface Ad {

    /**
     * The placement id the ad was requested for.
     */
    String getPlacementId();
}
