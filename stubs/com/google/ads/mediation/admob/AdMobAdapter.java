/*
 * Stand-in for com.google.ads.mediation.admob.AdMobAdapter of Google Mobile Ads
 * (play-services-ads), which is not served here. Callers only use its class as the key of the
 * network extras of an AdRequest.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
