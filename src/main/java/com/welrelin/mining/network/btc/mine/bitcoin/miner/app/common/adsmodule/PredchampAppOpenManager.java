/*
 * Tracks the activity in front through activity lifecycle callbacks and listens to the process
 * lifecycle. A process-level ON_START can then open the promo dialog on that activity. The static
 * registered flag keeps registration to a single instance. The static isDialogShowing flag blocks
 * a second dialog until the launcher's status callback clears it.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

import telrenex.AdDialogLauncher;

/**
 * The in-house counterpart of SubAppOpenManager: each time the whole process comes back to the
 * foreground, it shows the in-house promo dialog on the current activity. The first instance
 * registers the callbacks; later instances reuse that registration.
 */
public class PredchampAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * A null application leaves this false, so a later instance can still register.
     */
    private static boolean registered = false;
    /**
     * Set just before the launcher is called, and cleared only inside the launcher's status
     * callback.
     */
    private static boolean isDialogShowing = false;

    /**
     * Updated on start and resume, and cleared on destroy only when the destroyed activity is the
     * tracked one. An older activity being destroyed therefore does not wipe out a newer one.
     */
    private Activity currentActivity;
    // The start that follows the splash screen is the app's own start, not a return.
    private boolean isFirstStart = true;

    public PredchampAppOpenManager(BitcoinMiningClass myApplication) {
        if (!registered && myApplication != null) {
            myApplication.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            registered = true;
        }
    }

    /**
     * Shows the promo on a return to the foreground, unless one is already open or a notification
     * tap (ConstantsClass.openedFromNotification) opened the app.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (isFirstStart) {
            isFirstStart = false;
            return;
        }
        // A null currentActivity, as after the tracked activity has been destroyed, means no promo
        // for this return.
        if (!isDialogShowing && !ConstantsClass.openedFromNotification && currentActivity != null) {
            isDialogShowing = true;
            new AdDialogLauncher().show(currentActivity, ConstantsClass.zeroCode, status -> isDialogShowing = false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
