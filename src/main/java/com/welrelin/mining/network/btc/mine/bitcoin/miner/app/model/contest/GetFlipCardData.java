/*
 * Carries flip-card counters and value bounds parsed from JSON. Each is bound to its key by
 * @SerializedName and reached through a getter and setter.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFlipCardData {


    @Expose
    @SerializedName("flipcard_count")
    private String flipcardCount;
    /**
     * The bounds arrive as Strings, not numbers, so callers must parse maxValue and minValue
     * themselves. They must also handle null when a key is absent from the response.
     */
    @Expose
    @SerializedName("max_value")
    private String maxValue;
    @Expose
    @SerializedName("min_value")
    private String minValue;
    @Expose
    @SerializedName("totalFlipCard")
    private String totalFlipCard;

    public String getFlipcardCount() {
        return flipcardCount;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getTotalFlipCard() {
        return totalFlipCard;
    }

    public void setFlipcardCount(String flipcardCount) {
        this.flipcardCount = flipcardCount;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setTotalFlipCard(String totalFlipCard) {
        this.totalFlipCard = totalFlipCard;
    }
}
