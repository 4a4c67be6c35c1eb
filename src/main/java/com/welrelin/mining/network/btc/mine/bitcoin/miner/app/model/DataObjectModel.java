/*
 * Holds one decoded server response envelope: a code and message, optional update and no-thanks
 * flags, and DataModel payloads under data, Result or the adid list. Gson fills it through
 * reflection and callers read it back through the getters; the setters only overwrite fields.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataObjectModel implements Serializable {

    List<DataModel> adid;
    DataModel data;

    @SerializedName("is_no_thanks")
    @Expose
    private String is_no_thanks;
    @SerializedName("is_update")
    @Expose
    private String is_update;

    String ResponseCode;
    String ResponseMessage;
    DataModel Result;


    public List<DataModel> getAdid() {
        return adid;
    }

    public DataModel getData() {
        return data;
    }

    public String getIs_no_thanks() {
        return is_no_thanks;
    }

    public String getIs_update() {
        return is_update;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public DataModel getResult() {
        return Result;
    }

    public void setAdid(List<DataModel> adid) {
        this.adid = adid;
    }

    public void setData(DataModel data) {
        this.data = data;
    }

    public void setIs_no_thanks(String is_no_thanks) {
        this.is_no_thanks = is_no_thanks;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public void setResult(DataModel result) {
        Result = result;
    }
}
