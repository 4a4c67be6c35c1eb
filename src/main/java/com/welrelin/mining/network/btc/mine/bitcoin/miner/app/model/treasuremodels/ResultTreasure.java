/*
 * Pairs the treasure-box data nested under "getTraegerBoxData" with the total amount string under
 * "totalAmount". One Gson parse fills both.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.treasuremodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultTreasure {

    @Expose
    @SerializedName("getTraegerBoxData")
    private GetTreasureBoxData getTraegerBoxData;
    /**
     * The scratch and spin results use the same key, so only the enclosing response tells which
     * game the amount belongs to.
     */
    @Expose
    @SerializedName("totalAmount")
    private String totalSatoshiAmount;

    public GetTreasureBoxData getGetTraegerBoxData() {
        return getTraegerBoxData;
    }

    public String getTotalSatoshiAmount() {
        return totalSatoshiAmount;
    }

    public void setGetTraegerBoxData(GetTreasureBoxData getTraegerBoxData) {
        this.getTraegerBoxData = getTraegerBoxData;
    }

    public void setTotalSatoshiAmount(String totalSatoshiAmount) {
        this.totalSatoshiAmount = totalSatoshiAmount;
    }


}
