/*
 * Describes one plan as the server sends it, decoded by Gson into String fields and read through
 * getters. Every field is a String, so numeric values such as price or gh_per_second reach callers
 * as text and must be parsed before any arithmetic. A key missing from the JSON leaves its field
 * null.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetFreePlanData implements Serializable {

    /**
     * The JSON key, not the Java name, drives decoding: here the key algorithm fills
     * plan_algorithm, and likewise created_date, price, per_hour and withdrow fill the plan_
     * prefixed fields below. Renaming a field is harmless, but changing an annotation value breaks
     * the match with the server.
     */
    @SerializedName("algorithm")
    @Expose
    private String plan_algorithm;

    @SerializedName("created_date")
    @Expose
    private String plan_created_date;

    /**
     * A numeric JSON value such as 12.5 is still accepted into this String field as the text 12.5,
     * so no rounding or conversion happens here.
     */
    @SerializedName("gh_per_second")
    @Expose
    private String gh_per_second;


    @SerializedName("plan_id")
    @Expose
    private String plan_id;

    @SerializedName("plan_name")
    @Expose
    private String plan_name;


    @SerializedName("plan_time")
    @Expose
    private String plan_time;

    @SerializedName("price")
    @Expose
    private String plan_price;


    @SerializedName("per_hour")
    @Expose
    private String plan_per_hour;

    @SerializedName("withdrow")
    @Expose
    private String plan_withdrow;

    /**
     * This flag is kept as text, so any check on it is a string comparison rather than a boolean
     * test.
     */
    @SerializedName("is_popular")
    @Expose
    private String is_popular;

    @SerializedName("total_spin")
    @Expose
    private String total_spin;

    @SerializedName("total_coupon")
    @Expose
    private String total_coupon;

    /**
     * Unlike the snake_case keys above, this key is camelCase; the annotation string must match
     * the server's spelling exactly, or the field stays null.
     */
    @SerializedName("totalWebsiteVisit")
    @Expose
    private String totalWebsiteVisit;

    public String getGh_per_second() {
        return gh_per_second;
    }

    public String getIs_popular() {
        return is_popular;
    }

    public String getPlan_algorithm() {
        return plan_algorithm;
    }

    public String getPlan_created_date() {
        return plan_created_date;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getPlan_per_hour() {
        return plan_per_hour;
    }

    public String getPlan_price() {
        return plan_price;
    }

    public String getPlan_time() {
        return plan_time;
    }

    public String getPlan_withdrow() {
        return plan_withdrow;
    }

    public String getTotalWebsiteVisit() {
        return totalWebsiteVisit;
    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    public String getTotal_spin() {
        return total_spin;
    }

    public void setGh_per_second(String gh_per_second) {
        this.gh_per_second = gh_per_second;
    }

    public void setIs_popular(String is_popular) {
        this.is_popular = is_popular;
    }

    public void setPlan_algorithm(String plan_algorithm) {
        this.plan_algorithm = plan_algorithm;
    }

    public void setPlan_created_date(String plan_created_date) {
        this.plan_created_date = plan_created_date;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setPlan_per_hour(String plan_per_hour) {
        this.plan_per_hour = plan_per_hour;
    }

    public void setPlan_price(String plan_price) {
        this.plan_price = plan_price;
    }

    public void setPlan_time(String plan_time) {
        this.plan_time = plan_time;
    }

    public void setPlan_withdrow(String plan_withdrow) {
        this.plan_withdrow = plan_withdrow;
    }

    public void setTotalWebsiteVisit(String totalWebsiteVisit) {
        this.totalWebsiteVisit = totalWebsiteVisit;
    }

    public void setTotal_coupon(String total_coupon) {
        this.total_coupon = total_coupon;
    }

    public void setTotal_spin(String total_spin) {
        this.total_spin = total_spin;
    }
}
