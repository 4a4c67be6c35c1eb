/*
 * Gson model for the same envelope as AppCommonModel, except that "Result" holds a single
 * DataModel instead of a list. Code, message, server time and the three string update flags are
 * plain fields with matching getters and setters.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes the nested DataModel, so that class must be
 * Serializable too or writing fails.
 */
public class CommonResponseModel implements Serializable {

    private String ServerTime;
    @SerializedName("Result")
    @Expose
    private DataModel result;
    /**
     * Stays 0 when the response has no ResponseCode key.
     */
    private int ResponseCode;
    private String ResponseMessage;
    private String is_update;
    private String is_app_update_available;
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

    public DataModel getResult() {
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

    public void setResult(DataModel result) {
        this.result = result;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
}
