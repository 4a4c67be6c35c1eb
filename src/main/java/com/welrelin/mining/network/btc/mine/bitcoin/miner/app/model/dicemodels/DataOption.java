/*
 * Describes one lucky-dice option read from JSON: its id, minimum coin stake, winning dice number
 * and win ratio, all kept as Strings. The class is Serializable, and ResultOption holds a list of
 * these.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataOption implements Serializable {

    @Expose
    @SerializedName("luckydice_id")
    private String luckydiceId;
    @Expose
    @SerializedName("min_coin")
    private String minCoin;
    @Expose
    @SerializedName("win_dice_number")
    private String winDiceNumber;
    /**
     * The ratio is a String too, so any arithmetic on it needs parsing first. A malformed value
     * fails at that parse, not during Gson decoding.
     */
    @Expose
    @SerializedName("win_ratio")
    private String winRatio;

    public String getLuckydiceId() {
        return luckydiceId;
    }

    public String getMinCoin() {
        return minCoin;
    }

    public String getWinDiceNumber() {
        return winDiceNumber;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public void setLuckydiceId(String luckydiceId) {
        this.luckydiceId = luckydiceId;
    }

    public void setMinCoin(String minCoin) {
        this.minCoin = minCoin;
    }

    public void setWinDiceNumber(String winDiceNumber) {
        this.winDiceNumber = winDiceNumber;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }


}
