/*
 * One long-running test that drives the app from its splash screen to the next screen and reports
 * what that screen shows. TestHost supplies the backend, the looper-driving waits, the text walk
 * and the screenshot.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app;

import android.app.Activity;
import android.content.Intent;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (see the README): Robolectric is the host. It starts the backend stand-in,
 * creates the app as a fresh install (the Application, then SplashActivity, from the manifest and
 * resources of the build), runs it until it has left the splash screen, prints the screen it reached
 * with its texts and saves a screenshot to target/start-screen.png (native graphics are set for
 * every test in the pom).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs before the splash is created, so the backend answers and the package signature is
        // in place when SplashActivity starts.
        TestHost.install();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestHost.nextStartedActivity(30000);
        // If no activity starts within 30 s, the run fails.
        if (next == null) {
            throw new AssertionError("the app stayed on the splash screen");
        }
        // The next screen is built from the intent's class name, and the intent is passed so its
        // extras reach the activity; asSubclass throws if the class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The condition is never true, so this runs the looper for the full 2 s and late network
        // answers can still update the screen.
        TestHost.idleUntil(() -> false, 2000);
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        for (String text : TestHost.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        TestHost.screenshot(screen, png);
        System.out.println("Screenshot: " + png.getPath());
    }
}
