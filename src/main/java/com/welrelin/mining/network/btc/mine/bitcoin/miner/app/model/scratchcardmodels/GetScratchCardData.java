/*
 * Carries scratch-card counters from JSON: an overall count, counts for two card kinds and a
 * total. Every value is a String bound by @SerializedName.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.scratchcardmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetScratchCardData {

    @Expose
    @SerializedName("scratch_card_count")
    private String scratchCount;
    @Expose
    @SerializedName("scratch_card1_count")
    private String scratch1Count;
    @Expose
    @SerializedName("scratch_card2_count")
    private String scratch2Count;
    /**
     * The JSON key is "total_coupon" while the field and accessors say scratch. A field rename
     * needs no other change, but the annotation string must still match the server key.
     */
    @Expose
    @SerializedName("total_coupon")
    private String totalScratch;

    public String getScratch1Count() {
        return scratch1Count;
    }

    public String getScratch2Count() {
        return scratch2Count;
    }

    public String getScratchCount() {
        return scratchCount;
    }

    public String getTotalScratch() {
        return totalScratch;
    }

    public void setScratch1Count(String scratch1Count) {
        this.scratch1Count = scratch1Count;
    }

    public void setScratch2Count(String scratch2Count) {
        this.scratch2Count = scratch2Count;
    }

    public void setScratchCount(String scratchCount) {
        this.scratchCount = scratchCount;
    }

    public void setTotalScratch(String totalScratch) {
        this.totalScratch = totalScratch;
    }
}
