/*
 * Pairs the scratch-card counters nested under "getCouponData" with the total amount string, so
 * one Gson parse fills both.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.scratchcardmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultScratchCard {


    @Expose
    @SerializedName("getCouponData")
    private GetScratchCardData getScratchData;
    /**
     * Read from the "totalAmount" key, not a key named after the field. Null here means the key
     * was missing or null in the JSON.
     */
    @Expose
    @SerializedName("totalAmount")
    private String totalSatoshiAmount;

    public GetScratchCardData getGetScratchData() {
        return getScratchData;
    }

    public String getTotalSatoshiAmount() {
        return totalSatoshiAmount;
    }

    public void setGetScratchData(GetScratchCardData getScratchData) {
        this.getScratchData = getScratchData;
    }

    public void setTotalSatoshiAmount(String totalSatoshiAmount) {
        this.totalSatoshiAmount = totalSatoshiAmount;
    }


}
