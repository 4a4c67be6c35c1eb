/*
 * Top-level envelope for the ad configuration reply. It nests the ad ID priorities and the app
 * config, and adds status fields (code, message, result, server time) and an untyped package list.
 * Only setters are shown, so this class is filled by Gson or by those setters.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdResponse implements Serializable {

    @SerializedName("ad_priority")
    @Expose
    private AdPriorityConfig adPriority;

    @SerializedName("data")
    @Expose
    private AdConfig data;

    /**
     * Untyped list, so Gson fills it with generic maps or primitives; it stays null when the key
     * is absent.
     */
    @SerializedName("package_data")
    @Expose
    private List<Object> packageData = null;
    /**
     * Integer wrapper, so a missing "ResponseCode" gives null rather than 0.
     */
    @SerializedName("ResponseCode")
    @Expose
    private Integer responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * Server time is kept as raw text, without parsing.
     */
    @SerializedName("ServerTime")
    @Expose
    private String serverTime;

    public void setAdPriority(AdPriorityConfig adPriority) {
        this.adPriority = adPriority;
    }


    public void setData(AdConfig data) {
        this.data = data;
    }


    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }


}
