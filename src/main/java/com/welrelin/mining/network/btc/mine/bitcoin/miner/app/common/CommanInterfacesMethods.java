/*
 * Groups callback interfaces; only OnViewSelect_ClickListener declares a method, which passes an
 * int item.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common;

public class CommanInterfacesMethods {

    public interface OnStartClickListener {

    }

    public interface OnTeamListClickListener {

    }
    public interface OnViewSelect_ClickListener {
        public void onViewSelect(int items);
    }
}
