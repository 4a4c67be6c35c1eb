/*
 * Tests the ad managers on a bare Activity by collecting each callback's result string in a list
 * and comparing the order. Ad work queued on the main looper only runs when idle() drains it, so
 * each load or show that a later step depends on is followed by idle(). The managers come from
 * getInstance, so their state carries across calls within a test. The AppUrlConfig URLs are
 * static, so setUp clears all three and tearDown clears the one the promo test sets.
 */
package telrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bellenor.adsdemo.common.AppUrlConfig;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad layer over the ad stand-ins: each flow shows what the account type asks for and always
 * goes on through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Static URLs survive between tests, and a set predchampUrl would change which dialog the
        // ad flows show.
        AppUrlConfig.predchampUrl = null;
        AppUrlConfig.bitcoinUrl = null;
        AppUrlConfig.gameUrl = null;
    }

    @After
    public void tearDown() {
        AppUrlConfig.predchampUrl = null;
    }

    private static void idle() {
        // Robolectric's paused main looper holds posted tasks until told to run them; this runs
        // everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialsShowThenCallBack() {
        List<String> results = new ArrayList<>();
        InterstitialAdManager service = InterstitialAdManager.getInstance();
        // The Facebook type is preloaded first, and the following show with "1" reports "1".
        service.preloadAd(activity, "1", "fb-interstitial", "", true, ConstantsClass.zeroCode);
        idle();
        service.showAd(activity, "1", "fb-interstitial", "", results::add, true, true, ConstantsClass.zeroCode);
        idle();
        service.showAd(activity, "2", "google-interstitial", "", results::add, true, false, ConstantsClass.zeroCode);
        idle();
        // A type of "0" still calls back, reporting "0".
        service.showAd(activity, "0", "ca-app-pub-3940256099942544/1033173712", "", results::add, true, true, ConstantsClass.zeroCode);
        // With a null activity the call still calls back, and it reports "0" rather than "2",
        // which gives the final "0" in the expected list "1", "2", "0", "0".
        service.showAd(null, "2", "google-interstitial", "", results::add, true, true, ConstantsClass.zeroCode);
        assertEquals(List.of("1", "2", "0", "0"), results);
    }

    @Test
    public void splashInterstitialCallsBackOnce() {
        List<String> results = new ArrayList<>();
        // The cast requires that Robolectric's application object is the app's BitcoinMiningClass.
        InterstitialAdManager.getInstance().showSplashAd(activity, "2", "google-splash", "", true, ConstantsClass.zeroCode,
                results::add, (BitcoinMiningClass) activity.getApplication());
        idle();
        // The splash flow calls back exactly once, with its type.
        assertEquals(List.of("2"), results);
    }

    @Test
    public void nativeAdsLoadThenShowInTheirSlot() {
        NativeAdLayout adLayout = new NativeAdLayout(activity);
        FrameLayout placeholder = new FrameLayout(activity);
        List<String> events = new ArrayList<>();
        AdDisplayManager.AdCallback callback = new AdDisplayManager.AdCallback() {
            @Override
            public void onAdLoaded(String result) {
                events.add("loaded " + result);
            }

            @Override
            public void onAdFailed(String result) {
                events.add("failed " + result);
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
        AdDisplayManager manager = AdDisplayManager.getInstance();
        // Each successful load and each successful show reports "loaded" with its type, so every
        // type appears twice in the expected list.
        manager.loadNativeAd(activity, "1", "fb-native-banner", callback, 1, adLayout, placeholder, "0", 2);
        idle();
        manager.showNativeAd(activity, "1", 1, callback, adLayout, placeholder, "0", 2);
        // The Facebook type fills the NativeAdLayout itself.
        assertEquals(1, adLayout.getChildCount());

        manager.loadNativeAd(activity, "2", "google-banner", callback, 1, adLayout, placeholder, "0", 2);
        idle();
        manager.showNativeAd(activity, "2", 1, callback, adLayout, placeholder, "0", 2);
        // The Google type instead puts an AdView into the placeholder frame.
        assertTrue(placeholder.getChildAt(0) instanceof AdView);

        // Shown once: a second show without a new load fails.
        manager.showNativeAd(activity, "2", 1, callback, adLayout, placeholder, "0", 1);
        // The type "0" load fails as well. Both this failure and the repeated show above report
        // "0", which gives the two "failed 0" entries.
        manager.loadNativeAd(activity, "0", "none", callback, 1, adLayout, placeholder, "0", 2);
        assertEquals(List.of("loaded 1", "loaded 1", "loaded 2", "loaded 2", "failed 0", "failed 0"), events);
    }

    @Test
    public void bigSlotShowsAFacebookNativeAd() {
        NativeAdLayout adLayout = new NativeAdLayout(activity);
        List<String> events = new ArrayList<>();
        AdDialogManager.AdDialogListener listener = new AdDialogManager.AdDialogListener() {
            @Override
            public void onAdLoaded(String result) {
                events.add("loaded " + result);
            }

            @Override
            public void onAdFailed(String result) {
                events.add("failed " + result);
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
        AdDialogManager.getInstance().loadNativeAd(activity, "1", "fb-native", listener, 2, adLayout, new FrameLayout(activity), "0", 2);
        idle();
        AdDialogManager.getInstance().showNativeAd(activity, "1", 2, listener, adLayout, new FrameLayout(activity), "0", 2);
        // The Facebook native ad from AdDialogManager lands in the NativeAdLayout, reporting
        // "loaded 1" once on load and once on show.
        assertEquals(1, adLayout.getChildCount());
        assertEquals(List.of("loaded 1", "loaded 1"), events);
    }

    @Test
    public void promoDialogCallsBackWhenClosed() {
        List<String> results = new ArrayList<>();
        // With no promo URL, the launcher calls back at once with "0", before any dialog handling.
        new AdDialogLauncher().show(activity, ConstantsClass.zeroCode, results::add);
        assertEquals(List.of("0"), results);

        AppUrlConfig.predchampUrl = "https://promo.example/play";
        InterstitialAdManager.showInHouseAd(activity, ConstantsClass.zeroCode, results::add);
        // Once predchampUrl is set, a dialog is shown and the callback waits for it to be
        // dismissed; the dismiss plus idle() produce the second "0".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertEquals(List.of("0", "0"), results);
    }
}
