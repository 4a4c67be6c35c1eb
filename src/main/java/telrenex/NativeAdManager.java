/*
 * Fills one banner slot from three sources: a Facebook native banner bound into a NativeAdLayout,
 * an AdMob AdView, or a local smart banner view whose click opens a configured URL. requestAllAds
 * starts a load chosen by the appearOn code, while requestAd shows a Facebook ad that has already
 * loaded or falls back. Every outcome goes through the one stored AdCallback, which each request
 * replaces and many result paths set back to null. Fallbacks depend on the stored ad order ("F,G"
 * or "G,F") and on whether any of three AppUrlConfig URLs is set; with none set, the caller gets
 * onFailed "0".
 */
package telrenex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellenor.adsdemo.common.AdPreferenceStore;
import com.bellenor.adsdemo.common.AppUrlConfig;
import com.bellenor.adsdemo.common.StringUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {

    /**
     * Created on the first getInstance call and then returned to every caller, so the ad, listener
     * and retry flag below carry over from one request to the next.
     */
    private static NativeAdManager instance;

    /**
     * The Facebook ad made by the latest loadFacebookBanner call. Its error callback sets this to
     * null, and it is shown only once isAdLoaded reports true.
     */
    private NativeBannerAd fbBannerAd;

    /**
     * Callback of the latest request. A new request overwrites it, so a load still in flight from
     * an older request reports to the newer caller.
     */
    private AdCallback listener;

    private LinearLayout adContainerView;

    /**
     * Keeps tryShowFacebook polling while true. A Facebook error, or a load that finds fbBannerAd
     * already null, sets it false; a good Facebook load sets it true.
     */
    private boolean canRetry = true;

    /**
     * Written only here, and only to false, when a Google banner fails to load.
     */
    public static boolean googleBannerFailed = false;

    public static NativeAdManager getInstance() {
        if (NativeAdManager.instance == null) {
            NativeAdManager.instance = new NativeAdManager();
        }

        return NativeAdManager.instance;
    }

    /**
     * Shows fbBannerAd once it has loaded; otherwise it polls again a second later while canRetry
     * holds. When the Facebook callbacks clear canRetry, it falls back to the smart banner or to
     * onFailed "0".
     */
    private void tryShowFacebook(final Activity activity, final NativeAdLayout ad_frame, final String adSize, final String secondaryUrl) {
        try {
            if (fbBannerAd != null && fbBannerAd.isAdLoaded()) {
                Log.e("09/04", "fir");
                // Binds the ad into ad_frame and reports code "1" with a null view, leaving the
                // listener set.
                bindFacebookAd(fbBannerAd, activity, ad_frame, adSize);
                if (listener != null) {
                    listener.onLoaded(null, "1");
                }
            } else {
                Log.e("09/04", "fir eds");
                // new Handler() takes the calling thread's Looper, so this path must run on a
                // thread that has one, such as the main thread.
                if (canRetry) {
                    // Retry once a second until the Facebook ad has loaded
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tryShowFacebook(activity, ad_frame, adSize, secondaryUrl);
                        }
                    }, 1000);
                } else {

                    canRetry = false;

                    // With none of the three URLs set, no smart banner can be offered, so the
                    // request ends with onFailed "0".
                    if (StringUtils.isEmpty(AppUrlConfig.predchampUrl) && StringUtils.isEmpty(AppUrlConfig.bitcoinUrl)
                            && StringUtils.isEmpty(AppUrlConfig.gameUrl)) {

                        if (listener != null) {
                            listener.onFailed(null, "0");
                            listener = null;
                        }
                    } else {

                        showSmartBanner(activity, adSize, secondaryUrl, ad_frame);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the listener hears nothing from this path.
            e.printStackTrace();
        }
    }

    /**
     * Builds the smart banner and passes it to the listener with code "3". It empties ad_frame but
     * never adds the new view to it, since the layout is inflated with no parent; the caller must
     * attach the view it receives.
     */
    private void showSmartBanner(final Activity activity, final String adSize, final String secondaryUrl, NativeAdLayout ad_frame) {

        if(ad_frame != null) {
            ad_frame.removeAllViews();
        }

        LayoutInflater adinflater = LayoutInflater.from(activity);

        View bannerView = adinflater.inflate(R.layout.qureka_smart_banner, null, false);

        ImageView ivBanner = bannerView.findViewById(R.id.ivBanner);

        final AdConfig config = AppUrlConfig.getAdConfig(activity);
        // The configured image replaces the layout's own only when secondaryUrl has a value.
        if (AppUrlConfig.hasValue(secondaryUrl)) {
            ivBanner.setImageResource(config.getImageRes());
        }

        bannerView.findViewById(R.id.rlAdvertiseMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    // A click opens the configured URL through ACTION_VIEW; with no URL the click
                    // does nothing.
                    if (AppUrlConfig.hasValue(config.getUrl())) {

                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl())));
                    }
                }
            }
        });

        // If the listener was already cleared, the view is built and then dropped.
        if (listener != null) {
            listener.onLoaded(bannerView, "3");
            listener = null;
        }
    }

    /**
     * Replaces fbBannerAd with a new ad for fbId and starts an asynchronous load whose result
     * arrives in the listener below. A success only reports code "1" and does not bind the ad, so
     * showing it takes a later requestAd with code 1.
     */
    private void loadFacebookBanner(final Activity activity,
                                    final String fbId,
                                    final String adSize,
                                    final String secondaryUrl,
                                    final NativeAdLayout ad_banner) {

        Log.e("09/04 FacebookNativeBannerAds -=-=-=-=>", "FacebookNativeBannerAds");
        fbBannerAd = new NativeBannerAd(activity, fbId);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("09/04 onMediaDownloaded -=-=-=-=>", "onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("09/04 onError -=-=-=-=>", "" + adError.getErrorMessage());

                Log.e("09/04 onError getErrorCode-=-=-=-=>", "" + adError.getErrorCode());

                Log.e("ads Native failed: ", adError.getErrorMessage());

                // Stops any tryShowFacebook polling and drops the failed ad, so requestAd will not
                // try to show it.
                canRetry = false;
                fbBannerAd = null;

                // Under ad order "F,G" with a non-blank stored Facebook placement ID, the request
                // moves on to a Google banner; otherwise it falls back to the smart banner or to
                // onFailed "0".
                if (AdPreferenceStore.loadAdvertiseObject(activity) != null && !StringUtils.isEmpty(AdPreferenceStore
                        .loadAdvertiseObject(activity).getAdOrder()) && AdPreferenceStore
                        .loadAdvertiseObject(activity).getAdOrder().equalsIgnoreCase("F,G") &&
                        AdPreferenceStore
                                .loadAdvertiseObject(activity) != null && AdPreferenceStore
                        .loadAdvertiseObject(activity).getFacebookAd() != null &&
                        !StringUtils.isBlank(AdPreferenceStore
                                .loadAdvertiseObject(activity).getFacebookAd().getPlacementId())) {

                    loadGoogleBanner(activity, adSize, AdPreferenceStore
                            .loadAdvertiseObject(activity).getFacebookAd().getPlacementId(), secondaryUrl, ad_banner);
                } else {

                    if (StringUtils.isEmpty(AppUrlConfig.predchampUrl) && StringUtils.isEmpty(AppUrlConfig.bitcoinUrl)
                            && StringUtils.isEmpty(AppUrlConfig.gameUrl)) {

                        if (listener != null) {
                            listener.onFailed(null, "0");
                            listener = null;
                        }
                    } else {

                        showSmartBanner(activity, adSize, secondaryUrl, ad_banner);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("09/04 onAdLoaded-=-=-=-=>", "" + ad.getPlacementId());
                Log.e("09/04", "ent->" + (listener == null));

                // fbBannerAd is set to null only by onError, so a null here means an error came
                // first. The caller then gets onFailed with code "1", and the listener stays set.
                if (fbBannerAd == null) {
                    Log.e("09/04", "first");
                    canRetry = false;
                    if (listener != null) {
                        Log.e("09/04", "second");
                        listener.onFailed(null, "1");
                    }
                    return;
                }
                // Re-enables tryShowFacebook polling, which finds this ad loaded on its next pass.
                canRetry = true;

                if (listener != null) {
                    Log.e("09/04", "third");
                    listener.onLoaded(null, "1");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };


        // load the ad

        fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        // Runs right after the request is sent and before any callback, so it logs the load state
        // at that moment.
        Log.e("01/10 facebook native request -====>", "smallnativebannerAdsFb---" + fbBannerAd.isAdLoaded());


    }

    /**
     * Creates an AdMob AdView for googleId, sized from adSize, and loads it. On success the caller
     * receives the view; this method never attaches it anywhere itself.
     */
    private void loadGoogleBanner(final Activity activity,
                                  String adSize,
                                  final String googleId,
                                  final String secondaryUrl,
                                  final NativeAdLayout ad_frame) {

        Log.e("09/04 GoogleBanner -=-=-=-=>", "GoogleBanner");
        Log.e("AA_S -- ", "Google Banner function call");
        Log.d("013/13", "GoogleBanner - IN");
        Bundle extras = new Bundle();
        // Only G-rated ads are requested.
        extras.putString("max_ad_content_rating", "G");
        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        final AdView mAdView = new AdView(activity);
        // adSize must be a decimal integer or parseInt throws. 1–5 pick a fixed size;
        // anything else gets BANNER.
        int size = Integer.parseInt(adSize);

        Log.d("013/13", "GoogleBanner - size - " + size);

        // For example, adSize "4" gives MEDIUM_RECTANGLE and "9" gives BANNER.
        switch (size) {
            case 1:
                mAdView.setAdSize(AdSize.BANNER);
                break;
            case 2:
                mAdView.setAdSize(AdSize.FULL_BANNER);
                break;
            case 3:
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                break;
            case 4:
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;
            case 5:
                mAdView.setAdSize(AdSize.SMART_BANNER);
                break;
            default:
                mAdView.setAdSize(AdSize.BANNER);
                break;
        }

        mAdView.setAdUnitId(googleId);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.d("013/13", "GoogleBanner - onAdFailedToLoad");
                googleBannerFailed = false;
                // The view was never handed out, so it is destroyed here before any fallback.
                mAdView.destroy();
                // Under ad order "G,F" with a non-blank stored Google ad unit ID, the request
                // moves on to a Facebook banner; otherwise it falls back to the smart banner or to
                // onFailed "0".
                if (AdPreferenceStore.loadAdvertiseObject(activity) != null && !StringUtils.isEmpty(AdPreferenceStore
                        .loadAdvertiseObject(activity).getAdOrder()) && AdPreferenceStore
                        .loadAdvertiseObject(activity).getAdOrder().equalsIgnoreCase("G,F") &&
                        AdPreferenceStore
                                .loadAdvertiseObject(activity) != null && AdPreferenceStore.loadAdvertiseObject(activity).getGoogleAd() != null &&
                        !StringUtils.isBlank(AdPreferenceStore
                                .loadAdvertiseObject(activity).getGoogleAd().getAdUnitId())) {
                    Log.d("013/13", "GoogleBanner - onAdFailedToLoad - G,F");
                    loadFacebookBanner(activity, AdPreferenceStore.loadAdvertiseObject(activity).
                            getGoogleAd().getAdUnitId(), adSize, secondaryUrl, ad_frame);

                } else {
                    Log.d("013/13", "GoogleBanner - onAdFailedToLoad - ELSE");
                    if (StringUtils.isEmpty(AppUrlConfig.predchampUrl) && StringUtils.isEmpty(AppUrlConfig.bitcoinUrl)
                            && StringUtils.isEmpty(AppUrlConfig.gameUrl)) {

                        if (listener != null) {
                            listener.onFailed(null, "0");
                            listener = null;
                            // This return skips the failure log at the end; with no listener, the
                            // method runs on and logs.
                            return;
                        }
                    } else {

                        showSmartBanner(activity, adSize, secondaryUrl, ad_frame);
                    }
                }

                Log.d("Ads Banner fail - ", adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                Log.d("013/13", "GoogleBanner - onAdLoaded");
                // Code to be executed when an ad finishes loading.
                if (listener != null) {
                    // Code "2" hands over the AdView itself. Because the listener is then cleared,
                    // a later onAdClosed reaches only a listener set by a newer request.
                    listener.onLoaded(mAdView, "2");
                    listener = null;
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                if (listener != null) {
                    listener.onClosed("2");
                    listener = null;
                }
            }

            @Override
            public void onAdClicked() {
            }
        });

        mAdView.loadAd(adRequest);
        Log.e("01/10 google GoogleBanner request -====>", "smallnativebannerAdsGoogleBanner");
    }

    /**
     * Shows an ad for the appearOn code without starting a Facebook load. Code 1 shows fbBannerAd
     * if it has already loaded; otherwise it moves to a Google banner under order "F,G", or else
     * to the smart banner or a failure. Code 3 shows the smart banner without checking the three
     * URLs, unlike requestAllAds.
     */
    public void requestAd(Activity activity, String appearOn, String adSize,
                          AdCallback listener,
                          NativeAdLayout ad_frame,
                          FrameLayout bottom_ad,
                          String secondaryUrl) {

        this.listener = listener;

        // appearOn must be a decimal integer, or parseInt throws NumberFormatException before any
        // callback fires.
        int value = Integer.parseInt(appearOn);
        Log.e("31/12", value + "");

        switch (value) {
            case 0:

                if (this.listener != null) {
                    listener.onFailed(null, "0");
                    this.listener = null;
                }
                break;
            case 1:

                if (fbBannerAd != null && fbBannerAd.isAdLoaded()) {
                    Log.e("09/04", "if - 1");
                    tryShowFacebook(activity, ad_frame, adSize, secondaryUrl);
                } else {
                    if (AdPreferenceStore.loadAdvertiseObject(activity) != null && !StringUtils.isEmpty(AdPreferenceStore
                            .loadAdvertiseObject(activity).getAdOrder()) && AdPreferenceStore
                            .loadAdvertiseObject(activity).getAdOrder().equalsIgnoreCase("F,G") &&
                            AdPreferenceStore
                                    .loadAdvertiseObject(activity) != null && AdPreferenceStore
                            .loadAdvertiseObject(activity).getFacebookAd() != null &&
                            !StringUtils.isBlank(AdPreferenceStore
                                    .loadAdvertiseObject(activity).getFacebookAd().getPlacementId())) {

                        Log.e("09/04", "if - 2");
                        loadGoogleBanner(activity, adSize, AdPreferenceStore
                                .loadAdvertiseObject(activity).getFacebookAd().getPlacementId(), secondaryUrl, ad_frame);

                    } else {
                        Log.e("09/04", "if - 3");
                        if (StringUtils.isEmpty(AppUrlConfig.predchampUrl) && StringUtils.isEmpty(AppUrlConfig.bitcoinUrl)
                                && StringUtils.isEmpty(AppUrlConfig.gameUrl)) {

                            if (this.listener != null) {
                                listener.onFailed(null, "0");
                                this.listener = null;
                            }
                        } else {
                            Log.e("09/04", "if - 4");
                            showSmartBanner(activity, adSize, secondaryUrl, ad_frame);
                        }
                    }
                }
                break;
            // Code 2 leaves the listener stored and calls nothing on it.
            case 2:
                // type 2 requests nothing here
                break;
            case 3:
                showSmartBanner(activity, adSize, secondaryUrl, ad_frame);
                break;
            default:
                if (this.listener != null) {
                    this.listener.onFailed(null, "0");
                    this.listener = null;
                }
                break;

        }
    }

    /**
     * Fills the fb_native_banner_small_ad layout from the ad's fields and registers it with the
     * SDK. The view is inflated against ad_banner for its layout parameters but added by hand, so
     * with a null ad_banner it is built but never shown.
     */
    private void bindFacebookAd(NativeBannerAd nativeBannerAd,
                                final Activity activity,
                                final NativeAdLayout ad_banner,
                                final String adSize) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Setup the Native banner Ad
        if(ad_banner != null) {
            ad_banner.removeAllViews();
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        adContainerView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner_small_ad, ad_banner, false);

        if (ad_banner != null) {
            ad_banner.addView(adContainerView);
        }

        LinearLayout adChoicesContainer = adContainerView.findViewById(R.id.ad_choices_container);
        // The ad choices view goes first in its emptied container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, ad_banner);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainerView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adContainerView.findViewById(R.id.native_ad_icon);
        TextView nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);
        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, rather than GONE, keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Taps on the title, the call-to-action button or the whole container go to the ad; the
        // icon is passed separately as the ad's icon view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(adContainerView);
        // Registering the Views
        nativeBannerAd.registerViewForInteraction(
                adContainerView, nativeAdIconView, clickableViews);
    }


    /**
     * Receives the result of a request. In this class onLoaded gets a null view with code "1"
     * (Facebook), the AdView with "2" and the smart banner view with "3"; onFailed always gets a
     * null error with "0" or "1"; onClosed only ever gets "2".
     */
    public interface AdCallback {
        void onLoaded(View view, String code);

        void onFailed(String error, String code);

        void onClosed(String code);
    }

    /**
     * Starts a load chosen by appearOn: 0 fails at once, 1 loads a Facebook banner for adId, 2
     * loads a Google banner for adId, 3 shows the smart banner when any of the three URLs is set,
     * and any other value fails. Code 1 only loads, so the Facebook ad still needs requestAd to be
     * shown.
     */
    public void requestAllAds(Activity context,
                              String appearOn, String adSize,
                              String adId, AdCallback listener,
                              String accountNo, String secondaryUrl, NativeAdLayout ad_banner) {

        this.listener = listener;

        // As in requestAd, a non-numeric appearOn throws before any callback.
        int value = Integer.parseInt(appearOn);
        Log.d("013/13", "AllFbNativeBannerAndGoogleSmartBannerRequestAds - " + value);
        Log.e("09/04 adType -=-=-=-=>", "" + value);
        switch (value) {
            case 0:
                if (this.listener != null) {
                    listener.onFailed(null, "0");
                    this.listener = null;
                }
                break;
            case 1:
                loadFacebookBanner(context, adId, adSize, secondaryUrl, ad_banner);
                break;
            case 2:
                loadGoogleBanner(context, adSize, adId, secondaryUrl, ad_banner);
                break;
            case 3:
                if (StringUtils.isEmpty(AppUrlConfig.predchampUrl) && StringUtils.isEmpty(AppUrlConfig.bitcoinUrl)
                        && StringUtils.isEmpty(AppUrlConfig.gameUrl)) {

                    if (this.listener != null) {
                        listener.onFailed(null, "0");
                        this.listener = null;
                    }
                } else {
                    showSmartBanner(context, adSize, secondaryUrl, ad_banner);
                }
                break;
            default:
                if (this.listener != null) {
                    this.listener.onFailed(null, "0");
                    this.listener = null;
                }
                break;
        }


    }

}
