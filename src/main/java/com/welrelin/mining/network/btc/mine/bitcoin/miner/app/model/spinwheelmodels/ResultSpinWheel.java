/*
 * Pairs the spin counters nested under "getSpinData" with the total amount string under
 * "totalAmount". Gson fills the nested object in the same parse.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.spinwheelmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultSpinWheel {


    @Expose
    @SerializedName("getSpinData")
    private GetSpinWheelData getSpinData;
    /**
     * Stays null if the response lacks "totalAmount", so parse it only after a null check.
     */
    @Expose
    @SerializedName("totalAmount")
    private String totalSatoshiAmount;

    public GetSpinWheelData getGetSpinData() {
        return getSpinData;
    }

    public String getTotalSatoshiAmount() {
        return totalSatoshiAmount;
    }

    public void setGetSpinData(GetSpinWheelData getSpinData) {
        this.getSpinData = getSpinData;
    }

    public void setTotalSatoshiAmount(String totalSatoshiAmount) {
        this.totalSatoshiAmount = totalSatoshiAmount;
    }


}
