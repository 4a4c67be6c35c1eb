/*
 * Carries spin-wheel counters from JSON: an overall count, counts for two spin kinds and a total.
 * Each is a String bound through @SerializedName.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.spinwheelmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSpinWheelData {


    @Expose
    @SerializedName("spin_count")
    private String spinCount;
    @Expose
    @SerializedName("spin1_count")
    private String spin1Count;
    @Expose
    @SerializedName("spin2_count")
    private String spin2Count;
    /**
     * Counts are Strings, so comparing them as numbers needs parsing first. Compared as text, "10"
     * sorts before "9".
     */
    @Expose
    @SerializedName("total_spin")
    private String totalSpin;

    public String getSpin1Count() {
        return spin1Count;
    }

    public String getSpin2Count() {
        return spin2Count;
    }

    public String getSpinCount() {
        return spinCount;
    }

    public String getTotalSpin() {
        return totalSpin;
    }

    public void setSpin1Count(String spin1Count) {
        this.spin1Count = spin1Count;
    }

    public void setSpin2Count(String spin2Count) {
        this.spin2Count = spin2Count;
    }

    public void setSpinCount(String spinCount) {
        this.spinCount = spinCount;
    }

    public void setTotalSpin(String totalSpin) {
        this.totalSpin = totalSpin;
    }
}
