/*
 * Decodes the withdraw screen response: Gson fills the envelope fields and turns the nested Result
 * object into a WithdrawResult, and callers read them through getters. Unlike DataObjectModel it
 * is not Serializable, so it cannot be passed where Java serialization is required.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithdrawMainModel {

    @SerializedName("is_no_thanks")
    @Expose
    private String isNoThanks;
    @SerializedName("is_update")
    @Expose
    private String isUpdate;
    /**
     * Explicit key names let the camelCase fields match the server's capitalised ResponseCode,
     * ResponseMessage and Result keys; each stays null when its key is absent.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("Result")
    @Expose
    private WithdrawResult result;

    public String getIsNoThanks() {
        return isNoThanks;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public WithdrawResult getResult() {
        return result;
    }

    public void setIsNoThanks(String isNoThanks) {
        this.isNoThanks = isNoThanks;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResult(WithdrawResult result) {
        this.result = result;
    }
}
