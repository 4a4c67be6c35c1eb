/*
 * Holds one ad configuration record that Gson reads from JSON. Each field is bound to a snake_case
 * key through @SerializedName and has a plain getter and setter. Only getAddSize changes its value
 * on the way out.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdvertiseDataModelClass implements Serializable {

    /**
     * Fixed stream version id. Serialized copies restore only into a class with the same value, so
     * change it only when old saved copies should be refused.
     */
    private static final long serialVersionUID = 4332044552465742839L;
    @Expose
    @SerializedName("add_type")
    private String addType;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("acc_id")
    private String accountNo;
    @Expose
    @SerializedName("acc_type")
    private String AccountType;
    @Expose
    @SerializedName("add_size")
    private String addSize;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountType() {
        return AccountType;
    }

    /**
     * Returns "" in place of any value that CommanUtils.isEmptyValue flags as empty, so callers
     * can compare sizes without their own emptiness check. The stored field itself is left
     * unchanged.
     */
    public String getAddSize() {

        if (CommanUtils.isEmptyValue(addSize)) {
            return "";
        } else {
            return addSize;
        }
    }

    public String getAddType() {
        return addType;
    }


    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public void setAddSize(String addSize) {
        this.addSize = addSize;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
