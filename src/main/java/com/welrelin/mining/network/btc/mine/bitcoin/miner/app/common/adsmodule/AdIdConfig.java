/*
 * Set of ad unit IDs keyed by short JSON codes; AdPriorityConfig holds it as the primary set under
 * "F". Values are plain strings and stay null for any code the server omits. Only the
 * interstitial, native and two banner IDs have getters here.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdIdConfig implements Serializable {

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
    /* SNB --> smallNativeBannerId */
    @Expose
    @SerializedName("SNB")
    private String smallNativeBannerId;

    /* RV --> rewardedVideoId */
    @Expose
    @SerializedName("RV")
    private String rewardedVideoId;
    /* RVI --> rewardedInterstitialId */
    @Expose
    @SerializedName("RVI")
    private String rewardedInterstitialId;

    /* B --> bannerId */
    @Expose
    @SerializedName("B")
    private String bannerId;

    /**
     * "IG" code, kept under the in-game name; it can be set but has no getter here.
     */
    @Expose
    @SerializedName("IG")
    private String inGameId;

    /**
     * Each getter returns null when its code was missing from the JSON.
     */
    public String getInterstitialId() {
        return interstitialId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getNativeBannerId() {
        return nativeBannerId;
    }

    public String getSmallNativeBannerId() {
        return smallNativeBannerId;
    }

    /**
     * Setters store the ID unchanged, including null or empty values.
     */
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

    public void setRewardedInterstitialId(String rewardedInterstitialId) {
        this.rewardedInterstitialId = rewardedInterstitialId;
    }

    public void setSmallNativeBannerId(String smallNativeBannerId) {
        this.smallNativeBannerId = smallNativeBannerId;
    }
}
