/*
 * Gson target for the response to a collected scratch card. The code and message report how the
 * call went, and result carries the card's outcome as a ResultScratchCard.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.scratchcardmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of updateCouponPoint (a collected scratch card). Same top-level keys as
 * WithdrawMainModel, with Result parsed into ResultScratchCard.
 */
public class ScratchCardMainModel {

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
    private ResultScratchCard result;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ResultScratchCard getResult() {
        return result;
    }
}
