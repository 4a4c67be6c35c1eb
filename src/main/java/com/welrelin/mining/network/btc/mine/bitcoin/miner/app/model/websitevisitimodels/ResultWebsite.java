/*
 * Gson model that pairs a nested GetWebsiteVisitData object with a totalAmount string. Gson fills
 * both by reflection from the matching JSON keys and leaves a field null when its key is absent.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.websitevisitimodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultWebsite {

    /**
     * The JSON key and the field are both named getWebsiteVisitData, which is why the accessor is
     * called getGetWebsiteVisitData.
     */
    @SerializedName("getWebsiteVisitData")
    @Expose
    private GetWebsiteVisitData getWebsiteVisitData;
    @SerializedName("totalAmount")
    @Expose
    private String totalAmount;

    public GetWebsiteVisitData getGetWebsiteVisitData() {
        return getWebsiteVisitData;
    }

    public void setGetWebsiteVisitData(GetWebsiteVisitData getWebsiteVisitData) {
        this.getWebsiteVisitData = getWebsiteVisitData;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

}
