/*
 * Tests for how ads are chosen. Two end-to-end tests run the splash screen with the server's
 * priority and ad source flag, then read which network fills each login slot. Two unit tests store
 * a config in preferences and call AdvertiseResolver directly. network infers the provider from
 * each slot's children: any child in the NativeAdLayout means F, an AdView in the other slot means
 * G, and any other view means in-house. tearDown resets the static values, flags and process
 * observers that one test leaves for the next.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bellenor.adsdemo.common.AppUrlConfig;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.LoginActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * AdvertiseResolver picks the network and id by the stored priority and the ad source flag,
 * and the screens show what it picked through the ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseResolverTest {

    @After
    public void tearDown() throws Exception {
        // Restores the defaults the other tests rely on, G priority and source "1".
        TestHost.backend().api.adPriority = "G";
        TestHost.backend().api.advertiseAvailable = "1";
        ConstantsClass.appOpenAdId = "";
        AppUrlConfig.predchampUrl = AppUrlConfig.bitcoinUrl = AppUrlConfig.gameUrl = null;
        // The app-open managers the splash left behind stop observing the process, which outlives
        // the test.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        // Walks the application's registered lifecycle callbacks and removes every one that also
        // observes the process lifecycle.
        for (Object callback : ((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).toArray()) {
            if (callback instanceof LifecycleObserver) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) callback);
            }
        }
        Field registered = PredchampAppOpenManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        // Clears the static registered flag so the next test starts from the same state.
        registered.set(null, false);
    }

    /** The app's start with the server's ad settings, up to the login screen it opens. */
    private static LoginActivity startToLogin(String priority, String source) throws Exception {
        // Installs a fresh host on every call, so each loop case in the priority test starts
        // clean.
        TestHost.install();
        TestHost.backend().api.adPriority = priority;
        TestHost.backend().api.advertiseAvailable = source;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestHost.nextStartedActivity(20000);
        // The priority is the assertion message, so a failure names its case.
        assertEquals(priority, LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Which network fills the login screen's native slot and its banner. */
    private static String adsOn(LoginActivity login) {
        // Yields one word per slot, for example "G G" or "none none".
        return network(login.findViewById(R.id.native_ad_container), login.findViewById(R.id.fl_adplaceholder))
                + " " + network(login.findViewById(R.id.native_ad_container_50), login.findViewById(R.id.llBanner50));
    }

    private static String network(ViewGroup facebookSlot, ViewGroup otherSlot) {
        if (((NativeAdLayout) facebookSlot).getChildCount() > 0) {
            return "F";
        }
        // An empty slot yields "none"; any first child that is not an AdView counts as in-house.
        return otherSlot.getChildCount() == 0 ? "none" : otherSlot.getChildAt(0) instanceof AdView ? "G" : "in-house";
    }

    @Test
    public void theStartAndLoginScreenShowTheNetworksOfTheServersPriority() throws Exception {
        // Each pair is the server priority and the expected slots. With two networks listed the
        // first one is used, so "G,F" shows Google and "F,G" shows Facebook; "NA" leaves both
        // slots empty.
        String[][] cases = {{"G", "G G"}, {"F", "F F"}, {"G,F", "G G"}, {"F,G", "F F"}, {"NA", "none none"}};
        for (String[] priorityAndAds : cases) {
            LoginActivity login = startToLogin(priorityAndAds[0], "1");
            // The wait's result is ignored; the assertion that follows carries the case in its
            // message.
            TestHost.idleUntil(() -> adsOn(login).equals(priorityAndAds[1]), 5000);
            assertEquals(priorityAndAds[0], priorityAndAds[1], adsOn(login));
        }
    }

    @Test
    public void inHouseSourceShowsThePromoBeforeLoginAndBannersThatOpenTheirLink() throws Exception {
        TestHost.install();
        // Source "2" switches to in-house ads.
        TestHost.backend().api.advertiseAvailable = "2";
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        // No login screen is started while the promo shows; dismissing it lets the start continue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        promo.dismiss();
        Intent next = TestHost.nextStartedActivity(5000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        TestHost.idleUntil(() -> adsOn(login).equals("in-house in-house"), 5000);
        assertEquals("in-house in-house", adsOn(login));
        ((ViewGroup) login.findViewById(R.id.llBanner50)).getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link is built from the backend's base URL.
        assertTrue(opened.getDataString().startsWith(TestHost.backend().api.baseUrl + "/pages/privacy.html?id="));
    }

    /**
     * Stores the source flag and a config with Facebook ids as primary and Google ids as
     * secondary; every id is distinct, so a result shows which network and slot were picked.
     */
    private static void store(String source, String priority, String facebookInterstitial, String googleInterstitial) {
        CommonSharedPreferences.setStringPref(ConstantsClass.advertiseAvailableKey, source);
        AdIdConfig facebook = new AdIdConfig();
        facebook.setInterstitialId(facebookInterstitial);
        facebook.setNativeId("f-n");
        facebook.setNativeBannerId("f-nb");
        facebook.setSmallNativeBannerId("f-snb");
        AdOpenIdConfig google = new AdOpenIdConfig();
        google.setInterstitialId(googleInterstitial);
        google.setNativeId("g-n");
        google.setNativeBannerId("g-nb");
        google.setBannerId("g-b");
        AdPriorityConfig config = new AdPriorityConfig();
        config.setPriority(priority);
        config.setPrimaryConfig(facebook);
        config.setSecondaryConfig(google);
        CommonSharedPreferences.saveAdvertiseModel(config);
    }

    private static String interstitial() {
        AdvertiseDataModelClass result = AdvertiseResolver.resolveAdvertise();
        // Account type and id, for example "2 g-i".
        return result.getAccountType() + " " + result.getId();
    }

    @Test
    public void interstitialFollowsThePriority() {
        // Priority G picks Google, account type 2.
        store("1", "G", "f-i", "g-i");
        assertEquals("2 g-i", interstitial());
        // With an empty source flag, priority F still picks Facebook, type 1.
        store("", "F", "f-i", "g-i");
        assertEquals("1 f-i", interstitial());
        // "G,F" with an empty Google id falls back to Facebook.
        store("1", "G,F", "f-i", "");
        assertEquals("1 f-i", interstitial());
        // "F,G" with the Facebook id "0" falls back to Google.
        store("1", "F,G", "0", "g-i");
        assertEquals("2 g-i", interstitial());
        // Source "2" overrides the priority with in-house type 3 and its fixed id.
        store("2", "F,G", "f-i", "g-i");
        assertEquals("3 qureka", interstitial());
        // "NA" yields account type "0".
        store("1", "NA", "f-i", "g-i");
        assertEquals("0", AdvertiseResolver.resolveAdvertise().getAccountType());
    }

    @Test
    public void nativeAndBannerIdsFollowTheSlot() {
        store("1", "F", "f-i", "g-i");
        // Native and native-banner slots take the primary config's matching ids under priority F.
        assertEquals("f-n", AdvertiseResolver.resolveAdvertiseForType(ConstantsClass.nativeAdType).getId());
        assertEquals("f-nb", AdvertiseResolver.resolveAdvertiseForType(ConstantsClass.nativeBannerAdType).getId());
        // The secondary slot uses the small native banner id under F.
        assertEquals("f-snb", AdvertiseResolver.resolveSecondaryAdvertise().getId());
        store("1", "G", "f-i", "g-i");
        assertEquals("g-n", AdvertiseResolver.resolveAdvertiseForType(ConstantsClass.nativeAdType).getId());
        // Under G the secondary slot takes Google's banner id, with account type 2.
        assertEquals("g-b", AdvertiseResolver.resolveSecondaryAdvertise().getId());
        assertEquals("2", AdvertiseResolver.resolveSecondaryAdvertise().getAccountType());
    }
}
