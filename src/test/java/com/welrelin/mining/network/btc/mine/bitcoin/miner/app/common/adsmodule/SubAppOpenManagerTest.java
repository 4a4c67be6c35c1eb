/*
 * Tests app-open ads with the server's splash flag off. setUp resets the static fields of
 * SubAppOpenManager and ConstantsClass and starts the lifecycle-process provider, so
 * ProcessLifecycleOwner tracks foreground and background. start runs the splash through to the
 * login screen. leaveAndReturn stops the login activity, waits for the process owner's delayed
 * move to CREATED, then restarts it, and that return triggers the manager. Tests then inspect the
 * static appOpenAd and the latest dialog. tearDown destroys the login screen and resets the
 * no-fill switch and the static flags, because they outlast a test.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bellenor.adsdemo.common.AppUrlConfig;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.onesignal.OneSignal;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.LoginActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * App-open ads: with the server's splash flag off, the splash screen leaves a SubAppOpenManager
 * behind that shows the Google app-open ad each time the app comes back to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAppOpenManagerTest {

    /**
     * Kept so tearDown can destroy the login screen.
     */
    private ActivityController<LoginActivity> login;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        TestHost.backend().api.splashAvailable = "0";
        // Cleared so the splash registers its callbacks again in this test.
        ConstantsClass.appOpenCallbacksRegistered = false;
        SubAppOpenManager.appOpenAd = null;
        SubAppOpenManager.isDialogShowing = false;
        // The host's part of the process start (Robolectric starts no providers): the manifest's
        // lifecycle-process provider, which starts ProcessLifecycleOwner.
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".lifecycle-process", 0);
        // Creates the provider from the resolved manifest entry, which starts
        // ProcessLifecycleOwner.
        Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }

    @After
    public void tearDown() throws Exception {
        if (login != null) {
            // Destroying the login screen sends the process lifecycle through stop before the next
            // test.
            login.pause().stop().destroy();
            // ProcessLifecycleOwner dispatches pause and stop after a short delay; idling one
            // second lets that delay pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The manager the splash left behind stops observing the process, which outlives the test.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        for (Object callback : ((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).toArray()) {
            if (callback instanceof SubAppOpenManager) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver((SubAppOpenManager) callback);
            }
        }
        TestHost.backend().api.splashAvailable = "1";
        // Restores ad fills for later tests.
        AppOpenAd.setNoFillForTest(false);
        ConstantsClass.appOpenCallbacksRegistered = false;
        ConstantsClass.openedFromNotification = false;
        ConstantsClass.appOpenAdId = "";
        SubAppOpenManager.appOpenAd = null;
        SubAppOpenManager.isDialogShowing = false;
        AppUrlConfig.predchampUrl = AppUrlConfig.bitcoinUrl = AppUrlConfig.gameUrl = null;
    }

    /** Launches the app; the splash screen gives way to the login screen. */
    private void start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestHost.nextStartedActivity(20000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        // The splash is destroyed only after the login screen is up, so some activity is always
        // started.
        splash.pause().stop().destroy();
        // The condition is never true, so this just runs the looper for 300 ms and lets pending ad
        // loads finish.
        TestHost.idleUntil(() -> false, 300);
    }

    /** The user leaves the app and comes back to it. */
    private void leaveAndReturn() {
        login.pause().stop();
        // One second covers the process owner's stop delay, after which the process must be in the
        // background (CREATED).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // Coming back moves the process to STARTED, and the manager reacts to that.
        login.restart().resume();
        TestHost.idleUntil(() -> false, 300);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackToTheForeground() {
        start();
        AppOpenAd loaded = SubAppOpenManager.appOpenAd;
        // The splash left a loaded ad behind.
        assertNotNull(loaded);
        leaveAndReturn();
        // Shown and closed: the next ad is loaded for the next return.
        assertNotNull(SubAppOpenManager.appOpenAd);
        // A different instance shows the first ad was shown and a new one loaded.
        assertTrue(SubAppOpenManager.appOpenAd != loaded);
    }

    @Test
    public void anAdShownAfterTheSplashClosedGoesToTheLoginScreen() throws Exception {
        start(); // the splash is destroyed after the login screen resumed
        // Makes the load after this show find no fill.
        AppOpenAd.setNoFillForTest(true);
        // Arms the fallback promo, as a no-fill load does in the last test.
        CommonSharedPreferences.setStringPref(ConstantsClass.splashAdKey, "1");
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        // The manager is reached through the application's registered lifecycle callbacks.
        for (Object callback : ((List<?>) callbacks.get(RuntimeEnvironment.getApplication())).toArray()) {
            if (callback instanceof SubAppOpenManager) {
                ((SubAppOpenManager) callback).showAdIfAvailable(); // the ad shows; the next load finds no fill
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog promo = ShadowDialog.getLatestDialog();
        // With the splash gone, the fallback promo appears over the login screen.
        assertTrue(promo != null && promo.isShowing());
        promo.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationTapHoldsTheAdBackAndNoFillFallsBackToThePromo() {
        start();
        AppOpenAd loaded = SubAppOpenManager.appOpenAd;
        // Back through a tapped notification's web link: no ad.
        OneSignal.openNotificationForTest("https://news.example.com/mining");
        leaveAndReturn();
        // The same instance means the ad was neither shown nor reloaded.
        assertSame(loaded, SubAppOpenManager.appOpenAd);
        ConstantsClass.openedFromNotification = false; // as the splash does on the app's next start
        // The ad shows; the next load finds no fill, which only arms the fallback.
        AppOpenAd.setNoFillForTest(true);
        leaveAndReturn();
        // The ad was shown, and the reload found no fill, so nothing is loaded.
        assertNull(SubAppOpenManager.appOpenAd);
        // The no-fill load armed the fallback, but nothing is shown on this return.
        assertEquals("1", CommonSharedPreferences.getStringPref(ConstantsClass.splashAdKey));
        assertNull(ShadowDialog.getLatestDialog());
        // On the third return no ad is loaded and the fallback is armed, so the promo opens.
        leaveAndReturn();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertEquals(List.of("\u2715"), TestHost.texts(promo.getWindow().getDecorView()));
        promo.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the promo clears the static showing flag.
        assertFalse(SubAppOpenManager.isDialogShowing);
    }
}
