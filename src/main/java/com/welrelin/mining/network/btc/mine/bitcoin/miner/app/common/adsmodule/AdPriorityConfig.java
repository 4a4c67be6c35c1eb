/*
 * Groups the two ad ID sets from the "ad_priority" JSON object: "F" parses as AdIdConfig and "G"
 * as AdOpenIdConfig, so the two sets differ in type and in the codes they accept. A priority
 * string is kept alongside, and its meaning is decided by whoever reads it.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdPriorityConfig implements Serializable {
    /*  F --> primary ad_id's */
    @Expose
    @SerializedName("F")
    private AdIdConfig primaryConfig;
    /*  G --> secondary ad_id's */
    @Expose
    @SerializedName("G")
    private AdOpenIdConfig secondaryConfig;
    /**
     * Raw priority text; it is null when absent and is never checked here.
     */
    @Expose
    @SerializedName("priority")
    private String priority;

    /**
     * Returns null when the "F" object was missing from the JSON.
     */
    public AdIdConfig getPrimaryConfig() {
        return primaryConfig;
    }

    public AdOpenIdConfig getSecondaryConfig() {
        return secondaryConfig;
    }

    public String getPriority() {
        return priority;
    }

    public void setPrimaryConfig(AdIdConfig primaryConfig) {
        this.primaryConfig = primaryConfig;
    }

    public void setSecondaryConfig(AdOpenIdConfig secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
