/*
 * Wraps a contest response: a ranking list under "data", a nested result object under "Result",
 * and status fields. Fields with @Expose are bound to explicit JSON keys. The others rely on Gson
 * matching the field name exactly, so "ResponseCode" must be spelled that way in the JSON. Each
 * method only reads or writes one field.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestResponseModel implements Serializable {

    @Expose
    @SerializedName("data")
    private ArrayList<RankingModel> data;
    private String is_app_update_available;
    @Expose
    @SerializedName("is_no_thanks")
    private String is_no_thanks;
    private String is_update;
    /**
     * A primitive int, so an absent key reads as 0 rather than null. Callers can't tell a missing
     * code from a real 0.
     */
    private int ResponseCode;
    private String ResponseMessage;
    @Expose
    @SerializedName("Result")
    private AllDetailsObjectModel result;
    private String ServerTime;

    public ArrayList<RankingModel> getData() {
        return data;
    }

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

    public AllDetailsObjectModel getResult() {
        return result;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setData(ArrayList<RankingModel> data) {
        this.data = data;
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

    public void setResult(AllDetailsObjectModel result) {
        this.result = result;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
}
