/*
 * Gson model for an ads response: a response code and message, one DataModel under data, a
 * DataModel list under adid, and string ids under "AdcolonyAdvertiseIds".
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdsResponseModel implements Serializable {

    String ResponseCode;
    String ResponseMessage;
    DataModel data;
    List<DataModel> adid;
    @SerializedName("AdcolonyAdvertiseIds")
    @Expose
    private List<String> adcolonyAdvertiseIds = null;


    public List<String> getAdcolonyAdvertiseIds() {
        return adcolonyAdvertiseIds;
    }

    public void setAdcolonyAdvertiseIds(List<String> adcolonyAdvertiseIds) {
        this.adcolonyAdvertiseIds = adcolonyAdvertiseIds;
    }

    public List<DataModel> getAdid() {
        return adid;
    }

    public void setAdid(List<DataModel> adid) {
        this.adid = adid;
    }
    public DataModel getData() {
        return data;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public String getResponseCode() {
        // Passes the stored code through CommanUtils.valueOrDefault with "0" as the fallback.
        return CommanUtils.valueOrDefault(ResponseCode, "0");
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }
}
