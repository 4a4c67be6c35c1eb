/*
 * Keeps two slot-keyed tables shared by every method: loading marks a slot whose network request
 * is in flight, and loadedAds holds what a finished load produced until showNativeAd takes it out.
 * loadNativeAd sets the loading mark, the network listeners clear it and either store a LoadedAd
 * or retry with one attempt less, and showNativeAd polls through the main-thread handler while the
 * mark stays set. Subclasses choose the ad format and size through isBigSlot and turn results into
 * their own callback type through onLoaded, onFailed and onClosed.
 */
package telrenex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bellenor.adsdemo.common.AppUrlConfig;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Native ads for one screen slot, in two steps: loadNativeAd fetches the ad of the network that
 * AdvertiseResolver picked (account type "1" Facebook Audience Network, "2" Google AdMob, "3" the
 * in-house promo banner) and keeps it under the slot code; showNativeAd then puts it on screen, a
 * Facebook ad into the NativeAdLayout, the others into the placeholder. Every call ends with one
 * callback: loaded (with the account type) or failed ("0" when there is nothing to load or show).
 * An ad is shown once; the next show needs a new load.
 *
 * @param <C> the subclass's callback interface
 */
public abstract class NativeSlotManager<C> {

    /**
     * Runs the delayed retries of showNativeAd on the main thread, where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // The loaded, not yet shown ads by slot code.
    private final SparseArray<LoadedAd> loadedAds = new SparseArray<>();
    // Slot codes whose load is still running.
    private final SparseArray<Boolean> loading = new SparseArray<>();

    /**
     * True selects the larger formats: a Facebook NativeAd instead of a NativeBannerAd, and
     * MEDIUM_RECTANGLE instead of LARGE_BANNER for Google.
     */
    protected abstract boolean isBigSlot();

    protected abstract void onLoaded(C callback, String result);

    protected abstract void onFailed(C callback, String result);

    /**
     * Called only for a Google ad that was shown, with the callback of that show.
     */
    protected abstract void onClosed(C callback);

    /**
     * Loads the ad for this network and id under slot. A failed load is tried again until attempts
     * loads have failed. placement is used only for logging.
     */
    public void loadNativeAd(Activity activity, String accountType, String adId, C callback, int slot,
                             NativeAdLayout adLayout, FrameLayout placeholder, String placement, int attempts) {
        Log.d("NativeSlotManager", "load " + accountType + " slot " + slot + " " + placement);
        // A missing id or a finishing activity fails at once with "0" and leaves both tables
        // untouched.
        if (activity == null || activity.isFinishing() || adId == null) {
            onFailed(callback, "0");
            return;
        }
        if ("1".equals(accountType)) {
            loading.put(slot, true);
            if (isBigSlot()) {
                loadFacebookNative(activity, adId, callback, slot, attempts);
            } else {
                loadFacebookBanner(activity, adId, callback, slot, attempts);
            }
        } else if ("2".equals(accountType)) {
            loading.put(slot, true);
            loadGoogle(activity, adId, callback, slot, attempts);
        } else if ("3".equals(accountType)) {
            // Type "3" needs no network request, so it is stored and reported loaded within this
            // call, with no loading mark; a null AdConfig fails instead.
            AdConfig config = AppUrlConfig.getAdConfig(activity);
            if (config == null) {
                onFailed(callback, "0");
            } else {
                loadedAds.put(slot, new LoadedAd("3", config));
                onLoaded(callback, "3");
            }
        } else {
            onFailed(callback, "0");
        }
    }

    /**
     * Shows the ad loaded under slot. While its load is still running it looks again once a second,
     * up to attempts times, before failing.
     */
    public void showNativeAd(final Activity activity, final String accountType, final int slot, final C callback,
                             final NativeAdLayout adLayout, final FrameLayout placeholder, final String placement,
                             final int attempts) {
        if (activity == null || activity.isFinishing()) {
            onFailed(callback, "0");
            return;
        }
        // The stored ad must have the same account type as this show; an ad of another type counts
        // as not loaded and stays in the table.
        LoadedAd loadedAd = loadedAds.get(slot);
        if (loadedAd == null || !loadedAd.accountType.equals(accountType)) {
            // Example: with attempts 3 and the load still running, the show looks again after 1 s
            // and after 2 s, and fails with "0" at that third look if nothing arrived; with
            // attempts 1 it fails at once.
            if (loading.get(slot, false) && attempts > 1) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNativeAd(activity, accountType, slot, callback, adLayout, placeholder, placement, attempts - 1);
                    }
                }, 1000);
            } else {
                onFailed(callback, "0");
            }
            return;
        }
        // Removed before rendering, so each loaded ad is shown at most once, even when a missing
        // container below makes the show fail.
        loadedAds.remove(slot);
        // The branch follows the stored object's class rather than accountType, so the container
        // is chosen by what the load produced.
        if (loadedAd.ad instanceof NativeBannerAd || loadedAd.ad instanceof NativeAd) {
            if (adLayout == null) {
                onFailed(callback, "0");
                return;
            }
            // HEIGHT_100 selects the SDK's 100-high banner template for a NativeBannerAd.
            View adView = loadedAd.ad instanceof NativeAd
                    ? NativeAdView.render(activity, (NativeAd) loadedAd.ad)
                    : NativeBannerAdView.render(activity, (NativeBannerAd) loadedAd.ad, NativeBannerAdView.Type.HEIGHT_100);
            // Clears earlier content so the slot never holds two ads.
            adLayout.removeAllViews();
            adLayout.addView(adView);
            adLayout.setVisibility(View.VISIBLE);
        } else {
            if (placeholder == null) {
                onFailed(callback, "0");
                return;
            }
            // A promo config becomes a new ImageView; a Google AdView is the loaded view itself.
            View adView = loadedAd.ad instanceof AdConfig ? promoBanner(activity, (AdConfig) loadedAd.ad) : (View) loadedAd.ad;
            // A view that still has a parent cannot be added to another, so it is detached first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            placeholder.removeAllViews();
            placeholder.addView(adView);
            placeholder.setVisibility(View.VISIBLE);
        }
        // Stored on the ad object that the Google listener also holds, so a later close reaches
        // the callback of this show rather than the load's.
        loadedAd.showCallback = callback;
        onLoaded(callback, accountType);
    }

    private void loadFacebookBanner(final Activity activity, final String adId, final C callback, final int slot, final int attempts) {
        final NativeBannerAd ad = new NativeBannerAd(activity, adId);
        // The listener gets the ad object itself so onAdLoaded stores the instance that was
        // loaded.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(facebookListener(activity, adId, callback, slot, attempts, ad)).build());
    }

    private void loadFacebookNative(final Activity activity, final String adId, final C callback, final int slot, final int attempts) {
        final NativeAd ad = new NativeAd(activity, adId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(facebookListener(activity, adId, callback, slot, attempts, ad)).build());
    }

    private NativeAdListener facebookListener(final Activity activity, final String adId, final C callback,
                                              final int slot, final int attempts, final Object ad) {
        return new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad mediaAd) {
            }

            @Override
            public void onError(Ad failedAd, AdError adError) {
                Log.e("NativeSlotManager", "facebook native: " + adError.getErrorMessage());
                // Each failure retries with one attempt less, so attempts 2 means up to two
                // requests; the loading mark stays set through the retries so waiting shows keep
                // polling.
                if (attempts > 1 && !activity.isFinishing()) {
                    if (isBigSlot()) {
                        loadFacebookNative(activity, adId, callback, slot, attempts - 1);
                    } else {
                        loadFacebookBanner(activity, adId, callback, slot, attempts - 1);
                    }
                } else {
                    loading.remove(slot);
                    // The last failure reports the network's error message rather than "0".
                    onFailed(callback, adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad loadedAd) {
                loading.remove(slot);
                // Replaces any ad still stored under this slot.
                loadedAds.put(slot, new LoadedAd("1", ad));
                onLoaded(callback, "1");
            }

            @Override
            public void onAdClicked(Ad clickedAd) {
            }

            @Override
            public void onLoggingImpression(Ad impressionAd) {
            }
        };
    }

    private void loadGoogle(final Activity activity, final String adId, final C callback, final int slot, final int attempts) {
        final AdView adView = new AdView(activity);
        // AdMob needs the size and unit id before loadAd, which is why both are set here and the
        // request comes last.
        adView.setAdSize(isBigSlot() ? AdSize.MEDIUM_RECTANGLE : AdSize.LARGE_BANNER);
        adView.setAdUnitId(adId);
        // Made before loading so the listener, including onAdClosed after a show, works on the
        // same object that showNativeAd later fills with showCallback.
        final LoadedAd loadedAd = new LoadedAd("2", adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading.remove(slot);
                loadedAds.put(slot, loadedAd);
                onLoaded(callback, "2");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("NativeSlotManager", "google native: " + error.getMessage());
                // The failed view is destroyed; each retry builds a new AdView and listener.
                adView.destroy();
                if (attempts > 1 && !activity.isFinishing()) {
                    loadGoogle(activity, adId, callback, slot, attempts - 1);
                } else {
                    loading.remove(slot);
                    onFailed(callback, error.getMessage());
                }
            }

            @Override
            public void onAdClosed() {
                // The user came back from the ad's page; the slot's owner hides the slot.
                if (loadedAd.showCallback != null) {
                    onClosed(loadedAd.showCallback);
                }
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The in-house banner: the promo's image, opening its link on a tap.
     */
    private View promoBanner(final Activity activity, final AdConfig config) {
        ImageView banner = new ImageView(activity);
        banner.setAdjustViewBounds(true);
        banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Image and link both come from the promo's AdConfig; the image is a drawable resource id.
        banner.setImageResource(config.getImageRes());
        // Full width with height following the image, as adjustViewBounds keeps its aspect ratio.
        banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return banner;
    }

    /**
     * One stored ad: accountType is matched against the show's type, and ad is a NativeAd,
     * NativeBannerAd, AdView or AdConfig depending on the network.
     */
    private class LoadedAd {
        final String accountType;
        final Object ad;
        // The callback of the show that put this ad on screen; told when a Google ad is closed.
        C showCallback;

        LoadedAd(String accountType, Object ad) {
            this.accountType = accountType;
            this.ad = ad;
        }
    }
}
