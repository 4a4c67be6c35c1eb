/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of Google Mobile Ads
 * (play-services-ads), which is not served here: the result handed to
 * OnInitializationCompleteListener. The stand-in has no adapters to report on.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
