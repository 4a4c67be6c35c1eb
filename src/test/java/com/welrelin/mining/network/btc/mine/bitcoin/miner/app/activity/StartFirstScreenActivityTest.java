/*
 * Reaches the start screen the way the app does. With a stored login and BACKEND_INFO_AVAILABLE
 * "1", the splash starts it, and the test builds the screen from that intent. Each button is then
 * clicked and the intent it starts is checked: a share chooser, a store search, the app's store
 * page and main. Back must lead to the exit screen. Teardown clears both system properties and
 * puts the static company name back.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen that the app's start opens when the config's info flag is set. */
@RunWith(RobolectricTestRunner.class)
public class StartFirstScreenActivityTest {

    /**
     * Read before any setup runs, so tearDown can put the static field back for later tests.
     */
    private final String companyName = ConstantsClass.companyName;
    private StartFirstScreenActivity start;

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        TestHost.logIn("start-screen@example.com");
        System.setProperty("BACKEND_INFO_AVAILABLE", "1");
        // The developer name set here shows up in the store search link checked below.
        System.setProperty("BACKEND_DEVELOPER_NAME", "Welrelin Apps");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestHost.nextStartedActivity(20000);
        start = Robolectric.buildActivity(StartFirstScreenActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("BACKEND_INFO_AVAILABLE");
        System.clearProperty("BACKEND_DEVELOPER_NAME");
        ConstantsClass.companyName = companyName;
    }

    /**
     * Clicks the view and returns the next started intent, or null if none starts within 2000 ms.
     */
    private Intent click(int id) {
        start.findViewById(id).performClick();
        return TestHost.nextStartedActivity(2000);
    }

    @Test
    public void buttonsShareRateListAppsAndGetStarted() {
        Intent share = click(R.id.ll_Share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT; its text carries the referral
        // code, the local part of the login email.
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("My Referral Code: start-screen\n"));
        // The publisher name goes into the link unencoded, space included.
        assertEquals("market://search?q=pub:Welrelin Apps", click(R.id.ll_More).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=" + start.getPackageName(),
                click(R.id.ll_Rate).getDataString());
        assertEquals(MainActivity.class.getName(), click(R.id.ivGetStart).getComponent().getClassName());
        // Get started also finishes the start screen, not just opens main.
        assertTrue(start.isFinishing());
    }

    @Test
    public void backOpensTheExitScreen() {
        start.onBackPressed();
        Intent exit = TestHost.nextStartedActivity(2000);
        assertEquals(ExitAppActivity.class.getName(), exit.getComponent().getClassName());
        // The exit screen is told through fromExitKey "1" that it came from here.
        assertEquals("1", exit.getStringExtra(ConstantsClass.fromExitKey));
        assertTrue(start.isFinishing());
    }
}
