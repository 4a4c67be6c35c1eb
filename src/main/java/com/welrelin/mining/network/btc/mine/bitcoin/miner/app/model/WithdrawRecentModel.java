/*
 * Gson target for one recent withdrawal. Its three string fields are filled from the named JSON
 * keys and exposed through getters only.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of "recentWithdrow" in the withdraw details (WithdrawResult): a recent withdrawal shown
 * on the withdraw screen. The keys are the withdraw keys of AllDetailsObjectModel.
 */
public class WithdrawRecentModel {

    /**
     * All three values arrive and stay as strings, including the date. A key missing from the JSON
     * leaves its field null.
     */
    @SerializedName("wallet_address")
    @Expose
    private String walletAddress;
    /**
     * The amount withdrawn, as a string.
     */
    @SerializedName("withdrow")
    @Expose
    private String withdrow;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public String getWalletAddress() {
        return walletAddress;
    }

    public String getWithdrow() {
        return withdrow;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
