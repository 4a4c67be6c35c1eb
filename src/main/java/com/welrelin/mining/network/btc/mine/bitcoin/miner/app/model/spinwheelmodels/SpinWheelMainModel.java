/*
 * Gson target for the response to a collected spin-wheel win. The code and message report how the
 * call went, and result carries the outcome as a ResultSpinWheel.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.spinwheelmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of updateSpinPoint (a collected spin-wheel win). Same top-level keys as
 * WithdrawMainModel, with Result parsed into ResultSpinWheel.
 */
public class SpinWheelMainModel {

    /**
     * "1" is OK, "7" asks for an app update, "8" logs the user out; any other code comes with a
     * message to show.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    /**
     * A missing Result key leaves this null, so the response code should be checked before the
     * result is used.
     */
    @SerializedName("Result")
    @Expose
    private ResultSpinWheel result;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ResultSpinWheel getResult() {
        return result;
    }
}
