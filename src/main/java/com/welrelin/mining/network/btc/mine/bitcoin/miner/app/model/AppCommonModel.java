/*
 * Gson model for a server envelope whose "Result" key holds a list of AllDetailsObjectModel. It
 * also carries the response code and message, the server time, and the update flags is_update,
 * is_app_update_available and is_no_thanks, all three strings rather than booleans. Each field has
 * a plain getter and setter with no checks or defaults.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.AllDetailsObjectModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AppCommonModel implements Serializable {

    private String ServerTime;
    private String is_app_update_available;
    /**
     * The JSON key is "Result" with a capital R while the field is lowercase, so this annotation
     * is what links them.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<AllDetailsObjectModel> result;
    /**
     * An int here, unlike the string code in AdsResponseModel; a response without this key leaves
     * it at 0.
     */
    private int ResponseCode;
    private String ResponseMessage;
    private String is_update;
    @SerializedName("is_no_thanks")
    @Expose
    private String is_no_thanks;





    public String getIs_app_update_available() {
        return is_app_update_available;
    }

    public String getIs_no_thanks() {
        return is_no_thanks;
    }

    public String getIs_update() {
        return is_update;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public ArrayList<AllDetailsObjectModel> getResult() {
        return result;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setIs_app_update_available(String is_app_update_available) {
        this.is_app_update_available = is_app_update_available;
    }

    public void setIs_no_thanks(String is_no_thanks) {
        this.is_no_thanks = is_no_thanks;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public void setResult(ArrayList<AllDetailsObjectModel> result) {
        this.result = result;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
}
