/*
 * Gson target for the dice-options response. The code and message report how the call went, and
 * result carries the options themselves.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of getLuckyDiceOption (the dice bet options). Same top-level keys as
 * WithdrawMainModel, with Result parsed into ResultOption.
 */
public class DiceOptionMainModel {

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
    private ResultOption result;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ResultOption getResult() {
        return result;
    }
}
