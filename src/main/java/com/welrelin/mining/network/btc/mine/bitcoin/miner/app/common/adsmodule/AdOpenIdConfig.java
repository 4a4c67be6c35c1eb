/*
 * Secondary set of ad unit IDs, held by AdPriorityConfig under "G". It uses the same short codes
 * as AdIdConfig for interstitial, native, native banner and rewarded video, and adds "AO" for an
 * app-open unit. Missing codes leave the field null.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdOpenIdConfig implements Serializable {
    /* I --> interstitialId */

    @Expose
    @SerializedName("I")

    private String interstitialId;
    /* N --> nativeId */
    @Expose
    @SerializedName("N")
    private String nativeId;
    /* NB --> nativeBannerId */
    @Expose
    @SerializedName("NB")
    private String nativeBannerId;

    /* RV --> rewardedVideoId */
    @Expose
    @SerializedName("RV")
    private String rewardedVideoId;

    /**
     * "AO" code, the app-open unit ID, read through getAppOpenId.
     */
    @Expose
    @SerializedName("AO")
    private String appOpenId;

    /**
     * The "B" code is stored in appOpenIdBanner but exposed as getBannerId and setBannerId, so the
     * accessor names differ from the field name.
     */
    @Expose
    @SerializedName("B")
    private String appOpenIdBanner;

    /**
     * "IG" code; settable but with no getter here.
     */
    @Expose
    @SerializedName("IG")
    private String inGameId;

    public String getAppOpenId() {
        return appOpenId;
    }

    public String getBannerId() {
        return appOpenIdBanner;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getNativeBannerId() {
        return nativeBannerId;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public void setBannerId(String appOpenIdBanner) {
        this.appOpenIdBanner = appOpenIdBanner;
    }
    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public void setInGameId(String inGameId) {
        this.inGameId = inGameId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setNativeBannerId(String nativeBannerId) {
        this.nativeBannerId = nativeBannerId;
    }

    public void setRewardedVideoId(String rewardedVideoId) {
        this.rewardedVideoId = rewardedVideoId;
    }
}
