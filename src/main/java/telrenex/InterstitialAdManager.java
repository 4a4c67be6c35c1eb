/*
 * Keeps at most one Facebook and one Google interstitial, each tagged with its id and a loading
 * state, plus a single pendingShow for a showAd that arrived before its ad was ready. showAd
 * either presents a loaded ad at once or parks the request and starts a load. The load listeners
 * then call onLoadFinished, which presents or fails the parked request when its network matches. A
 * Facebook dismiss goes through onClosed and a Google dismiss through its content callback; both
 * end in afterShow, which may preload the next ad. All state lives in plain fields without locks,
 * so calls and SDK callbacks are all expected on the main thread.
 */
package telrenex;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitial ads, on the network that AdvertiseResolver picked: account type "1" Facebook
 * Audience Network, "2" Google AdMob, "3" the in-house promo dialog; any other type shows nothing.
 * An ad is preloaded per network and shown later; a show always ends with exactly one callback,
 * whether an ad was shown, failed, or there was nothing to show. The callback gets the account
 * type of the ad that was shown ("3" only when the promo link was opened), else "0".
 */
public class InterstitialAdManager {

    private static InterstitialAdManager instance;

    /**
     * The current Facebook ad, whether loaded or still loading. Every new load destroys and
     * replaces it, and it is cleared once it is shown or fails.
     */
    private InterstitialAd facebookAd;
    private String facebookAdId;
    /**
     * True from loadAd until that same ad's onAdLoaded or onError. Together with isAdLoaded it
     * lets a repeated load for the same id be skipped.
     */
    private boolean facebookLoading;

    /**
     * Non-null only after a Google load succeeds, unlike facebookAd, which exists during loading.
     * googleLoading covers the loading phase.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd googleAd;
    /**
     * The id of the latest Google load. Callbacks from an older load compare their id with it and
     * do nothing once it has changed.
     */
    private String googleAdId;
    private boolean googleLoading;

    // The show that waits for a load to finish; null when none waits.
    private ShowRequest pendingShow;

    /**
     * The outcome of a show, a splash ad or the promo.
     */
    public interface AdResultCallback {
        void onResult(String result);
    }

    /**
     * Lazy creation is unsynchronized, so call this from the main thread only.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Starts loading an interstitial so that a later showAd finds it ready. With replace false an
     * ad already loaded or loading for the same id is kept; with replace true it is dropped and a
     * new one is loaded. Types other than "1" and "2" load nothing. code is used only for logging.
     */
    public void preloadAd(Activity activity, String accountType, String adId, String accountNo, boolean replace, String code) {
        Log.d("InterstitialAdManager", "preload " + accountType + " " + adId + " " + code);
        // Without an activity or an id there is nothing to load.
        if (activity == null || adId == null) {
            return;
        }
        if ("1".equals(accountType)) {
            loadFacebook(activity, adId, replace);
        } else if ("2".equals(accountType)) {
            loadGoogle(activity, adId, replace);
        }
    }

    /**
     * Shows an interstitial, loading it first when it was not preloaded (with a progress dialog
     * while waiting when showLoader is true), then calls back. With preloadNext the next ad of the
     * same id is loaded once this one is closed. Type "3" shows the in-house promo dialog.
     */
    public void showAd(Activity activity, String accountType, String adId, String accountNo, AdResultCallback callback,
                       boolean showLoader, boolean preloadNext, String code) {
        Log.d("InterstitialAdManager", "show " + accountType + " " + adId + " " + code);
        if (activity == null || activity.isFinishing()) {
            finish(callback, "0");
            return;
        }
        if ("3".equals(accountType)) {
            showInHouseAd(activity, code, callback);
            return;
        }
        // A null id with type "1" or "2", or any type other than "1", "2" or "3", ends the show at
        // once with "0".
        if (adId == null || !("1".equals(accountType) || "2".equals(accountType))) {
            finish(callback, "0");
            return;
        }
        if (pendingShow != null) {
            // Only one show can wait; the older one goes on without an ad.
            ShowRequest older = pendingShow;
            // Cleared before the older callback runs, so a callback that calls showAd again does
            // not find the old request still parked.
            pendingShow = null;
            older.hideLoader();
            finish(older.callback, "0");
        }
        ShowRequest request = new ShowRequest(activity, accountType, adId, callback, preloadNext);
        if ("1".equals(accountType)) {
            // The Facebook ad is presented at once only when it belongs to this id and has
            // finished loading. One still loading for this id keeps running, and the request waits
            // for it.
            if (facebookAd != null && adId.equals(facebookAdId) && facebookAd.isAdLoaded()) {
                presentFacebook(request);
                return;
            }
            pendingShow = request;
            // With replace false this reuses an in-flight load of the same id. A different id
            // destroys the old ad and starts a new load.
            loadFacebook(activity, adId, false);
        } else {
            // googleAd is non-null only after a successful load, so a match here means the ad is
            // ready.
            if (googleAd != null && adId.equals(googleAdId)) {
                presentGoogle(request);
                return;
            }
            pendingShow = request;
            loadGoogle(activity, adId, false);
        }
        // The check matters because the load may already have reported back and handled the
        // request. In that case no loader is opened that nothing would close.
        if (pendingShow == request && showLoader) {
            request.showLoader();
        }
    }

    /**
     * The splash interstitial: loads the ad for this network and id and shows it at once, then
     * calls back. The load runs on application when it is given, else on the activity.
     */
    public void showSplashAd(Activity activity, String accountType, String adId, String accountNo, boolean showLoader,
                            String code, AdResultCallback callback, Application application) {
        // Starts the load on the Application context first. The showAd below then finds that load
        // for the same id in flight or done and, with replace false, does not start another.
        if (application != null && activity != null) {
            if ("1".equals(accountType)) {
                loadFacebook(application, adId, false);
            } else if ("2".equals(accountType)) {
                loadGoogle(application, adId, false);
            }
        }
        // preloadNext is always false here, so no follow-up ad is loaded after the splash ad.
        showAd(activity, accountType, adId, accountNo, callback, showLoader, false, code);
    }

    /**
     * Shows the in-house promo dialog and calls back when it closes ("3" when its link was opened,
     * else "0"), or at once when no promo link is set.
     */
    public static void showInHouseAd(Activity activity, String code, final AdResultCallback callback) {
        new AdDialogLauncher().show(activity, code, new AdDialogLauncher.DialogCallback() {
            @Override
            public void onClosed(String status) {
                // The promo's "1" becomes account type "3", so callers can tell an opened promo
                // from a network ad.
                finish(callback, "1".equals(status) ? "3" : "0");
            }
        });
    }

    /**
     * Static so that showInHouseAd can use it; a null callback simply drops the result.
     */
    private static void finish(AdResultCallback callback, String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private void loadFacebook(Context context, final String adId, boolean replace) {
        // Example: an ad for id A is still loading when preloadAd(A, replace false) arrives, so
        // this returns and the load goes on. The same call for id B, or with replace true, falls
        // through and destroys the A ad.
        if (!replace && facebookAd != null && adId.equals(facebookAdId) && (facebookLoading || facebookAd.isAdLoaded())) {
            return;
        }
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        final InterstitialAd ad = new InterstitialAd(context, adId);
        // Assigned before loadAd so that the listener's facebookAd == ad checks can tell this ad
        // from one that replaces it later.
        facebookAd = ad;
        facebookAdId = adId;
        facebookLoading = true;
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad shownAd) {
            }

            @Override
            public void onInterstitialDismissed(Ad shownAd) {
                // Only a dismiss reaches onClosed; display, click and impression events are
                // ignored.
                onClosed(ad, "1");
            }

            @Override
            public void onError(Ad failedAd, AdError adError) {
                Log.e("InterstitialAdManager", "facebook interstitial: " + adError.getErrorMessage());
                // An error from a replaced ad must not clear the fields of the newer ad.
                if (facebookAd == ad) {
                    facebookAd = null;
                    facebookLoading = false;
                }
                onLoadFinished("1", false);
            }

            @Override
            public void onAdLoaded(Ad loadedAd) {
                if (facebookAd == ad) {
                    facebookLoading = false;
                }
                onLoadFinished("1", true);
            }

            @Override
            public void onAdClicked(Ad clickedAd) {
            }

            @Override
            public void onLoggingImpression(Ad impressionAd) {
            }
        }).build());
    }

    private void loadGoogle(Context context, final String adId, boolean replace) {
        // Same skip rule as loadFacebook, except that the old Google ad is dropped without any
        // destroy call.
        if (!replace && adId.equals(googleAdId) && (googleLoading || googleAd != null)) {
            return;
        }
        // Clearing googleAd and setting googleAdId before the load makes the id checks in the
        // callbacks ignore any earlier load's result.
        googleAd = null;
        googleAdId = adId;
        googleLoading = true;
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        if (!adId.equals(googleAdId)) {
                            return;
                        }
                        googleAd = ad;
                        googleLoading = false;
                        onLoadFinished("2", true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("InterstitialAdManager", "google interstitial: " + loadAdError.getMessage());
                        if (!adId.equals(googleAdId)) {
                            return;
                        }
                        googleAd = null;
                        googleLoading = false;
                        onLoadFinished("2", false);
                    }
                });
    }

    /**
     * A waiting show of this network is presented on success and ended with "0" on failure.
     */
    private void onLoadFinished(String accountType, boolean loaded) {
        // The result is matched by network only, not by id. A parked request for the other network
        // keeps waiting.
        ShowRequest request = pendingShow;
        if (request == null || !request.accountType.equals(accountType)) {
            return;
        }
        pendingShow = null;
        request.hideLoader();
        // A finishing activity cannot host the ad, so the request ends with "0" even after a
        // successful load. The loaded ad stays for a later show.
        if (!loaded || request.activity.isFinishing()) {
            finish(request.callback, "0");
        } else if ("1".equals(accountType)) {
            presentFacebook(request);
        } else {
            presentGoogle(request);
        }
    }

    /**
     * The request whose Facebook ad is on screen, read when that ad is dismissed. Google requests
     * travel in their own content callback instead.
     */
    private ShowRequest showingFacebook;

    private void presentFacebook(ShowRequest request) {
        showingFacebook = request;
        // show() returning false means nothing was displayed and no dismiss will come, so the
        // request has to end here with "0".
        if (facebookAd == null || !facebookAd.show()) {
            showingFacebook = null;
            facebookAd = null;
            finish(request.callback, "0");
        }
    }

    private void onClosed(InterstitialAd ad, String accountType) {
        ShowRequest request = showingFacebook;
        showingFacebook = null;
        // Clears facebookAd only if it is still the ad that closed, so a newer load started in the
        // meantime is kept.
        if (facebookAd == ad) {
            facebookAd = null;
        }
        if (request != null) {
            afterShow(request, accountType);
        }
    }

    private void presentGoogle(final ShowRequest request) {
        com.google.android.gms.ads.interstitial.InterstitialAd ad = googleAd;
        // An interstitial shows only once, so it is dropped as soon as it is used.
        googleAd = null;
        if (ad == null) {
            finish(request.callback, "0");
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                afterShow(request, "2");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                Log.e("InterstitialAdManager", "google interstitial: " + adError.getMessage());
                // A failed show ends with "0" and never reaches afterShow, so no next ad is
                // preloaded.
                finish(request.callback, "0");
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        ad.show(request.activity);
    }

    /**
     * Preloads the same id for next time only when asked to and while the activity is alive, then
     * reports the shown ad's account type as the result.
     */
    private void afterShow(ShowRequest request, String accountType) {
        if (request.preloadNext && !request.activity.isFinishing()) {
            // replace false keeps any ad already loading for this id.
            preloadAd(request.activity, accountType, request.adId, "", false, "next");
        }
        finish(request.callback, accountType);
    }

    /**
     * One showAd call: where to show, what, and whom to tell.
     */
    private static class ShowRequest {
        final Activity activity;
        final String accountType;
        final String adId;
        final AdResultCallback callback;
        final boolean preloadNext;
        /**
         * Set only when showLoader ran. hideLoader accepts null, so it can be called for every
         * request.
         */
        ProgressDialog loader;

        ShowRequest(Activity activity, String accountType, String adId, AdResultCallback callback, boolean preloadNext) {
            this.activity = activity;
            this.accountType = accountType;
            this.adId = adId;
            this.callback = callback;
            this.preloadNext = preloadNext;
        }

        void showLoader() {
            loader = new ProgressDialog(activity);
            loader.setMessage("Loading Ad...");
            // Not cancelable, so the user cannot close it. Only hideLoader closes it, when the
            // load finishes or a newer show replaces this request.
            loader.setCancelable(false);
            loader.show();
        }

        void hideLoader() {
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
            loader = null;
        }
    }
}
