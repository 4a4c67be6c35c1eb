/*
 * Screen shown when there is no network. Back does nothing, and the try-again button finishes the
 * activity only when checkNetworkConnection reports a connection; otherwise it shows a short toast
 * and the screen stays.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;

public class NetworkActivity extends BaseActivity {

    Activity activity;
    TextView tryAgainButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_network);
        activity = this;
        CommanUtils.setStatusBarColorActivity(this);
        tryAgainButton = this.findViewById(R.id.btnTryAgain);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only once a network is available, clearing networkScreenShown first, so
                // that HomeFragment can open this screen again.
                if (CommanUtils.checkNetworkConnection(activity, false, false)) {
                    // Reset before finish, so the flag is already false when the previous screen
                    // resumes.
                    ConstantsClass.networkScreenShown = false;
                    finish();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.lbl_network_alert), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Left empty and without a call to super, so Back never closes this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
