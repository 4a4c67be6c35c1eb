/*
 * Gson model for the remote app configuration that AdResponse carries under its "data" key. Each
 * field maps one JSON key through @SerializedName, and @Expose matters when the Gson instance is
 * built to skip fields that lack it. Most flags arrive as strings and a few as Boolean, so callers
 * compare text or unbox wrappers. Getters and setters only copy values in and out; there is no
 * validation, parsing or defaulting.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the parsed config can travel in an Intent or Bundle; the List fields hold Gson's
 * untyped values and must be serializable too for that to work.
 */
public class AdConfig implements Serializable {

    /**
     * The user dialog fields (image, text, update text, link, button) share one prefix in JSON,
     * except the button key, which is spelled "usr_dialog_btn". It must match the server exactly
     * or the field stays null.
     */
    @SerializedName("user_dialog_img")
    @Expose
    private String userDialogImg;
    @SerializedName("user_dialog_text")
    @Expose
    private String userDialogText;
    @SerializedName("user_dialog_update_text")
    @Expose
    private String userDialogUpdateText;
    @SerializedName("user_dialog_url")
    @Expose
    private String userDialogUrl;
    @SerializedName("usr_dialog_btn")
    @Expose
    private String userDialogButton;

    /**
     * Boolean wrappers stay null when the key is missing, and unboxing a null Boolean in a
     * condition throws NullPointerException, so callers should check for null first.
     */
    @SerializedName("is_user_dialog")
    @Expose
    private Boolean userDialog;
    @SerializedName("is_rate_dialog")
    @Expose
    private Boolean rateDialog;
    /**
     * Although the key reads like a yes/no flag, the value is kept as a String, so callers test it
     * by text comparison.
     */
    @SerializedName("is_withdrawal")
    @Expose
    private String withdrawal;

    /**
     * Kept as text; comparing it with the installed version code needs an explicit parse, which
     * fails on empty or non-numeric input.
     */
    @SerializedName("app_version_code")
    @Expose
    private String appVersionCode;

    @SerializedName("app_url")
    @Expose
    private String appUrl;
    @SerializedName("app_node_url")
    @Expose
    private String appNodeUrl;
    @SerializedName("google_id")
    @Expose
    private String googleId;
    @SerializedName("quereka_id")
    @Expose
    private String querekaId;
    @SerializedName("developer_name")
    @Expose
    private String developerName;
    @SerializedName("bitcoin_url")
    @Expose
    private String bitcoinUrl;
    @SerializedName("predchamp_url")
    @Expose
    private String predchampUrl;
    @SerializedName("game_url")
    @Expose
    private String gameUrl;
    @SerializedName("is_ad_dialog")
    @Expose
    private Boolean adDialog;
    /**
     * Timing value kept as a String; any numeric use requires parsing by the caller.
     */
    @SerializedName("ad_dialog_time")
    @Expose
    private String adDialogTime;
    /**
     * Despite the "is_" prefix, this and the other "is_" String fields below are plain text, and
     * their meaning is decided by the code that reads them.
     */
    @SerializedName("is_back_press_count")
    @Expose
    private String backPressCount;
    @SerializedName("is_info_available")
    @Expose
    private String infoAvailable;
    @SerializedName("is_advertise_available")
    @Expose
    private String advertiseAvailable;
    @SerializedName("is_play_store")
    @Expose
    private String playStore;
    @SerializedName("is_splash_available")
    @Expose
    private String splashAvailable;
    @SerializedName("is_normal_ad_count")
    @Expose
    private String normalAdCount;
    @SerializedName("rate_text")
    @Expose
    private String rateText;
    /**
     * Unlike the snake_case keys around it, this key is camelCase and must match case exactly.
     */
    @SerializedName("testFlag")
    @Expose
    private String testFlag;

    /**
     * Key is camelCase and case-sensitive; there is no accessor here, so the value is only
     * reachable through reflection.
     */
    @Expose
    @SerializedName("isStaticVideo")
    private String staticVideo;

    public String getAppNodeUrl() {
        return appNodeUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getBitcoinUrl() {
        return bitcoinUrl;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getGameUrl() {
        return gameUrl;
    }


    /**
     * Untyped lists, so Gson fills them with its generic structures (maps for objects, Double for
     * numbers). The null initializer also stands when the key is absent, so callers must
     * null-check before iterating.
     */
    @SerializedName("home")
    @Expose
    private List<Object> homeAds = null;
    @SerializedName("exit")
    @Expose
    private List<Object> exitAds = null;

    public String getAdvertiseAvailable() {
        return advertiseAvailable;
    }

    public String getBackPressCount() {
        return backPressCount;
    }


    public String getInfoAvailable() {
        return infoAvailable;
    }


    public String getNormalAdCount() {
        return normalAdCount;
    }

    public String getSplashAvailable() {
        return splashAvailable;
    }

    /**
     * Returns the wrapper as-is, so null means the key was absent, not false.
     */
    public Boolean getUserDialog() {
        return userDialog;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public String getPredchampUrl() {
        return predchampUrl;
    }

    public String getUserDialogImg() {
        return userDialogImg;
    }

    public String getUserDialogText() {
        return userDialogText;
    }

    public String getUserDialogUpdateText() {
        return userDialogUpdateText;
    }

    public String getUserDialogUrl() {
        return userDialogUrl;
    }

    public String getUserDialogButton() {
        return userDialogButton;
    }

    /**
     * Setters let code build or override a config without JSON; they store the value with no
     * checks.
     */
    public void setAdDialog(Boolean adDialog) {
        this.adDialog = adDialog;
    }

    public void setAdvertiseAvailable(String advertiseAvailable) {
        this.advertiseAvailable = advertiseAvailable;
    }

    public void setBackPressCount(String backPressCount) {
        this.backPressCount = backPressCount;
    }


    public void setInfoAvailable(String infoAvailable) {
        this.infoAvailable = infoAvailable;
    }



    public void setNormalAdCount(String normalAdCount) {
        this.normalAdCount = normalAdCount;
    }



    public void setPlayStore(String playStore) {
        this.playStore = playStore;
    }

    public void setRateDialog(Boolean rateDialog) {
        this.rateDialog = rateDialog;
    }


    public void setSplashAvailable(String splashAvailable) {
        this.splashAvailable = splashAvailable;
    }



    public void setUserDialog(Boolean userDialog) {
        this.userDialog = userDialog;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }



    public void setPredchampUrl(String predchampUrl) {
        this.predchampUrl = predchampUrl;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public void setTestFlag(String testFlag) {
        this.testFlag = testFlag;
    }

    public void setUserDialogImg(String userDialogImg) {
        this.userDialogImg = userDialogImg;
    }

    public void setUserDialogText(String userDialogText) {
        this.userDialogText = userDialogText;
    }

    public void setUserDialogUpdateText(String userDialogUpdateText) {
        this.userDialogUpdateText = userDialogUpdateText;
    }

    public void setUserDialogUrl(String userDialogUrl) {
        this.userDialogUrl = userDialogUrl;
    }

    public void setUserDialogButton(String userDialogButton) {
        this.userDialogButton = userDialogButton;
    }



    public void setAdDialogTime(String adDialogTime) {
        this.adDialogTime = adDialogTime;
    }
    public void setAppNodeUrl(String appNodeUrl) {
        this.appNodeUrl = appNodeUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setBitcoinUrl(String bitcoinUrl) {
        this.bitcoinUrl = bitcoinUrl;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }
}
