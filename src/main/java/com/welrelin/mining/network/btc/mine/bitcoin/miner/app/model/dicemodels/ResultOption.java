/*
 * Groups the dice options under "data" with a shared "min_coin" value, both filled by Gson.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultOption {

    /**
     * Starts null and stays null when the key is absent, so callers check it before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<DataOption> data = null;
    @Expose
    @SerializedName("min_coin")
    private String minCoin;

    public List<DataOption> getData() {
        return data;
    }

    public String getMinCoin() {
        return minCoin;
    }

    public void setData(List<DataOption> data) {
        this.data = data;
    }

    public void setMinCoin(String minCoin) {
        this.minCoin = minCoin;
    }
}
