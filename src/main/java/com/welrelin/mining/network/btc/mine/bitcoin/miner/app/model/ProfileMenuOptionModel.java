/*
 * Pairs a menu title with an icon resource id. Both are set only by the constructor and read back
 * through getters.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

/**
 * One row of the settings menu in ProfileFragment (title, then icon drawable id); built in memory,
 * not JSON.
 */
public class ProfileMenuOptionModel {

    String title;
    int icon;

    public ProfileMenuOptionModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
