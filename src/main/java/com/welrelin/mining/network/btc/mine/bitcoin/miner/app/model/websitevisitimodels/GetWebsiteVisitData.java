/*
 * Gson data holder for two website visit counters, kept as Strings exactly as the JSON gives them.
 * It is Serializable, so it can be written with Java serialization.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.websitevisitimodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetWebsiteVisitData implements Serializable {

    @SerializedName("totalWebsiteVisit")
    @Expose
    private String totalWebsiteVisit;
    @SerializedName("website_visit_count")
    @Expose
    private String websiteVisitCount;

    public String getTotalWebsiteVisit() {
        return totalWebsiteVisit;
    }

    public void setTotalWebsiteVisit(String totalWebsiteVisit) {
        this.totalWebsiteVisit = totalWebsiteVisit;
    }

    public String getWebsiteVisitCount() {
        return websiteVisitCount;
    }

    public void setWebsiteVisitCount(String websiteVisitCount) {
        this.websiteVisitCount = websiteVisitCount;
    }

}
