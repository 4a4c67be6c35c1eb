/*
 * Runs one second after the spin ends. It works out the payout from the chosen side and the
 * landing rotation, then sends it with the bet through placeBet when the network check passes.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;

@SuppressWarnings("Convert2Diamond")
class PayoutRunnable implements Runnable {
    final BetAnimationListener listener;

    PayoutRunnable(BetAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A win doubles the bet, so bet text "50" gives a payout of 100, and a loss gives 0. Side
        // 1 wins on 2843 and side 2 wins on 2660.
        if (listener.activity.selectedSide == 1) {
            if (listener.activity.targetRotation == 2843) {
                listener.activity.payout = Integer.parseInt(listener.betAmount) * 2;
            } else {
                listener.activity.payout = 0;
            }
        } else if (listener.activity.selectedSide == 2) {
            if (listener.activity.targetRotation == 2660) {
                listener.activity.payout = Integer.parseInt(listener.betAmount) * 2;
            } else {
                listener.activity.payout = 0;
            }
        }

        if (CommanUtils.checkNetworkConnection(listener.activity.activity, true, false)) {
            listener.activity.placeBet(String.valueOf(listener.activity.payout), listener.betAmount, listener.activity.targetRotation);
        }
    }
}
