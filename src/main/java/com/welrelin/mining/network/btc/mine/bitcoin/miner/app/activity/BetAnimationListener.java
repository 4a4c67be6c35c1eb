/*
 * Handles the animation callbacks for one spin. It holds the activity and the bet text, and once
 * the spin ends it hands both to a PayoutRunnable posted one second later.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.os.Handler;
import android.view.animation.Animation;

class BetAnimationListener implements Animation.AnimationListener {
    final DragonTigerActivity activity;
    final String betAmount;

    BetAnimationListener(DragonTigerActivity activity, String betAmount) {
        this.activity=activity;
        this.betAmount = betAmount;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing spinning lets startSpin accept the next spin, and resetting startRotation makes
        // that spin begin from angle 0.
        activity.spinning = false;
        activity.startRotation = 0;
        activity.showResultIcon(activity.targetRotation);
        new Handler().postDelayed(new PayoutRunnable(this), 1000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        activity.spinning = true;
    }
}
