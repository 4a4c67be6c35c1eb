/*
 * Robolectric tests of the notification-open handler. Each test simulates a tap through
 * OneSignal.openNotificationForTest and inspects the activity the application was asked to start
 * next. A launch URL that is a web link is opened with ACTION_VIEW, a null or non-link one opens
 * SplashActivity, and both paths set ConstantsClass.openedFromNotification.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OneSignal;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OneSignal handler set at the app's start opens a tapped notification's web link, else the splash. */
@RunWith(RobolectricTestRunner.class)
public class BitcoinMiningClassTest {

    @After
    public void tearDown() {
        // The flag is static, so it is reset after each test to keep one test's tap from
        // satisfying another's check.
        ConstantsClass.openedFromNotification = false;
    }

    private static Intent tapNotification(String launchUrl) {
        assertTrue(OneSignal.openNotificationForTest(launchUrl));
        // getNextStartedActivity also removes the intent from the shadow's queue, so each call
        // sees the next start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tapOnANotificationWithAWebLinkOpensTheLink() {
        Intent opened = tapNotification("https://news.example.com/mining?id=7");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example.com/mining?id=7", opened.getDataString());
        // The start is made from the application rather than an activity, which Android allows
        // only with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ConstantsClass.openedFromNotification);
    }

    @Test
    public void tapWithoutAWebLinkOpensTheSplash() {
        for (String launchUrl : new String[]{null, "not a link"}) {
            // Reset inside the loop so the second case cannot pass on the flag that the first case
            // set.
            ConstantsClass.openedFromNotification = false;
            Intent opened = tapNotification(launchUrl);
            assertEquals(launchUrl, "com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity",
                    opened.getComponent().getClassName());
            // Compared with equals, so any extra or missing flag fails the test.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION,
                    opened.getFlags());
            assertTrue(ConstantsClass.openedFromNotification);
        }
    }
}
