/*
 * Holds one side menu entry: an int image value, a title and a clickable flag, set by a
 * constructor or setters and read back through getters.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import java.io.Serializable;

public class SideMenuModel implements Serializable {

    int sideMenuImage;
    String sideMenuTitle;
    boolean clickable;

    public SideMenuModel(int sideMenuImage, String sideMenuTitle, boolean clickable) {
        this.sideMenuImage = sideMenuImage;
        this.sideMenuTitle = sideMenuTitle;
        this.clickable = clickable;
    }

    public int getSideMenuImage() {
        return sideMenuImage;
    }

    public String getSideMenuTitle() {
        return sideMenuTitle;
    }

    /**
     * This shorter constructor leaves clickable at Java's default false, so entries built with it
     * report isClickable() as false until setClickable is called.
     */
    public SideMenuModel(int sideMenuImage, String sideMenuTitle) {
        this.sideMenuImage = sideMenuImage;
        this.sideMenuTitle = sideMenuTitle;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setSideMenuImage(int sideMenuImage) {
        this.sideMenuImage = sideMenuImage;
    }

    public void setSideMenuTitle(String sideMenuTitle) {
        this.sideMenuTitle = sideMenuTitle;
    }
}
