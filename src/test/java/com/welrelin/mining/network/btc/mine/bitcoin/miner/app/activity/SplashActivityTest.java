/*
 * Runs the splash screen against the test backend and checks where it routes. A fresh install goes
 * to login, a stored login goes to main, and a stored login with BACKEND_INFO_AVAILABLE "1" goes
 * to the start screen. With both network types off, no screen opens. startedScreen builds the
 * splash and returns the short class name of the next started activity, or null if none starts
 * within 20000 ms. Teardown clears the system property and puts adCount back to "3", since both
 * outlast a single test.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start routes by the stored login and the config's info flag; offline it stays. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("BACKEND_INFO_AVAILABLE");
        // "3" is restored because the empty-count test blanks this shared field.
        TestHost.backend().api.adCount = "3";
    }

    private String startedScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestHost.nextStartedActivity(20000);
        // Returns null when nothing starts; the offline test relies on that.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void freshInstallStoresTheConfigAndOpensLogin() {
        assertEquals(".activity.LoginActivity", startedScreen());
        // The advertise model from the config is stored on the way, with priority "G".
        assertEquals("G", CommonSharedPreferences.getAdvertiseModel().getPriority());
        // Without the system property, the stored info flag is "0".
        assertEquals("0", CommonSharedPreferences.getStringPref(ConstantsClass.infoKey));
    }

    @Test
    public void emptyAdCountsStillOpenLogin() throws Exception {
        // With an empty ad count in the config the splash still stores the model and routes
        // normally.
        TestHost.backend().api.adCount = "";
        assertEquals(".activity.LoginActivity", startedScreen());
        assertEquals("G", CommonSharedPreferences.getAdvertiseModel().getPriority());
    }

    @Test
    public void storedLoginOpensMainOrTheStartScreenByTheInfoFlag() throws Exception {
        TestHost.logIn("splash-main@example.com");
        assertEquals(".activity.MainActivity", startedScreen());
        // The splash is started a second time with the login still stored; only the info flag
        // changes the route.
        System.setProperty("BACKEND_INFO_AVAILABLE", "1");
        assertEquals(".activity.StartFirstScreenActivity", startedScreen());
    }

    @Test
    public void offlineShowsTheNetworkAlertAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing both the mobile and the wifi entries leaves the app with no network to find.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertNull(startedScreen());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        String message = RuntimeEnvironment.getApplication().getString(R.string.lbl_network_alert);
        // The network alert string must be among the texts of the dialog's views.
        assertTrue(TestHost.texts(alert.getWindow().getDecorView()).contains(message));
    }
}
