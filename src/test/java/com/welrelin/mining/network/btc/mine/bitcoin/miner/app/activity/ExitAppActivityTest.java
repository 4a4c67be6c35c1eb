/*
 * Robolectric tests for the exit screen that a back press opens on StartFirstScreenActivity and on
 * MainActivity. Each test logs in, then calls exitFrom, which presses back on the source screen
 * and builds ExitAppActivity from the intent that press started. The test then taps the exit
 * screen's buttons through click and checks the intent each tap started.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exit screen that back opens on the start screen and on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.install();
        TestHost.logIn("exit-screen@example.com");
    }

    /** Presses back on the screen and opens the exit screen it starts. */
    private ExitAppActivity exitFrom(Class<? extends Activity> screen) {
        // setup() takes the source screen through create, start and resume, so back is pressed on
        // a running screen. The 5000 is how long, in ms, the helper waits for the started intent.
        Robolectric.buildActivity(screen).setup().get().onBackPressed();
        Intent exit = TestHost.nextStartedActivity(5000);
        // Building from the captured intent gives the exit screen the extras the source put there.
        // No needs these to know which screen to go back to.
        return Robolectric.buildActivity(ExitAppActivity.class, exit).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return TestHost.nextStartedActivity(2000);
    }

    @Test
    public void noReturnsToTheScreenItCameFrom() {
        ExitAppActivity exit = exitFrom(StartFirstScreenActivity.class);
        // No must start the source screen again and finish the exit screen.
        assertEquals(StartFirstScreenActivity.class.getName(), click(exit, R.id.txtNo).getComponent().getClassName());
        assertTrue(exit.isFinishing());
        // A second source screen shows that the return target comes from the intent and is not a
        // fixed screen.
        exit = exitFrom(MainActivity.class);
        assertEquals(MainActivity.class.getName(), click(exit, R.id.txtNo).getComponent().getClassName());
    }

    @Test
    public void backStaysRateOpensTheStoreYesLeaves() {
        ExitAppActivity exit = exitFrom(StartFirstScreenActivity.class);
        // Back on the exit screen itself does nothing, so the user stays on it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // Rate us starts a market URI built from this app's package name.
        assertEquals("market://details?id=" + exit.getPackageName(), click(exit, R.id.txtRateUs).getDataString());
        // Yes starts the home screen and finishes the exit screen, so the app is left.
        Intent home = click(exit, R.id.txtYes);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(exit.isFinishing());
    }
}
