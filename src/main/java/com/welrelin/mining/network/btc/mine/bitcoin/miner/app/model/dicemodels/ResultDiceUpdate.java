/*
 * Gson target holding the single value that the dice update returns, read through getTotalAmount.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of updateDiceRewardPoints: the user's balance after the game.
 */
public class ResultDiceUpdate {

    /**
     * The "totalAmount" value is kept as a string, as in the other game results.
     */
    @Expose
    @SerializedName("totalAmount")
    private String totalAmount;

    /**
     * Returns null when the key is absent. A caller that needs a number must parse the string
     * itself.
     */
    public String getTotalAmount() {
        return totalAmount;
    }
}
