/*
 * Checks NetworkActivity, which MainActivity starts when connectivity drops while mining runs, and
 * that the screen can open again after it has closed. Connectivity is switched by setting the
 * shadow ConnectivityManager's mobile and Wi-Fi NetworkInfo to null and back, using the originals
 * saved in setUp. tearDown resets the static ConstantsClass.networkScreenShown flag, so a screen
 * left shown in one test does not carry into the next.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The network screen that the home screen opens when the network drops while mining. */
@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    private ConnectivityManager connectivity;
    /**
     * The original infos, kept so online(true) can put them back.
     */
    private NetworkInfo mobile;
    private NetworkInfo wifi;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        ConstantsClass.networkScreenShown = false;
    }

    private void online(boolean on) {
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, on ? mobile : null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, on ? wifi : null);
    }

    /** Drops the network while the home screen counts down and returns the screen it opens. */
    private NetworkActivity dropNetwork() {
        online(false);
        Intent next = TestHost.nextStartedActivity(10000);
        assertNotNull("no network screen", next);
        assertEquals(NetworkActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NetworkActivity.class, next).setup().get();
    }

    @Test
    public void tryAgainClosesOnceOnlineAndANewDropOpensItAgain() throws Exception {
        String id = TestHost.logIn("network-screen@example.com").getUser_id();
        // Mining is turned on through the backend before MainActivity is built, so Home loads with
        // mining running.
        TestHost.backend().api.call("turnOnMining", Map.of("user_id", id), null, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the looper for 3000 ms with a condition that is never true, giving Home time to
        // load and start its countdown.
        TestHost.idleUntil(() -> false, 3000);
        NetworkActivity network = dropNetwork();
        // MainActivity is paused and stopped, as it would be behind the network screen.
        main.pause().stop();
        network.findViewById(R.id.btnTryAgain).performClick();
        // Still offline, so the tap only shows a toast and the screen stays open.
        assertEquals(network.getString(R.string.lbl_network_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(network.isFinishing());
        online(true);
        network.findViewById(R.id.btnTryAgain).performClick();
        assertTrue(network.isFinishing());
        // MainActivity resumes after the screen has finished, and a new drop must open the screen
        // again, which the final dropNetwork asserts.
        main.restart().start().resume();
        TestHost.idleUntil(() -> false, 3000);
        dropNetwork();
    }
}
