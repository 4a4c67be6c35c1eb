/*
 * Holds treasure-box state from JSON: a box count as a String and a remaining-seconds value as an
 * int. The class is Serializable.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.treasuremodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetTreasureBoxData implements Serializable {

    @Expose
    @SerializedName("traeger_box_count")
    private String traeger_box_count;
    /**
     * As an int, this defaults to 0 when the key is absent, which reads the same as no time left.
     */
    @Expose
    @SerializedName("reaming_traeger_box_second")
    private int reaming_traeger_box_second;

    public int getReaming_traeger_box_second() {
        return reaming_traeger_box_second;
    }

    public String getTraeger_box_count() {
        return traeger_box_count;
    }

    public void setReaming_traeger_box_second(int reaming_traeger_box_second) {
        this.reaming_traeger_box_second = reaming_traeger_box_second;
    }

    public void setTraeger_box_count(String traeger_box_count) {
        this.traeger_box_count = traeger_box_count;
    }

}
