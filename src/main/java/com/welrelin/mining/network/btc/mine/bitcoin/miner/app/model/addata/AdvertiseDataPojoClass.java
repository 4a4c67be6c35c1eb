/*
 * Describes ad settings in one recursive shape: the top-level object carries account and type
 * details plus one child of this same class per ad format, and each child can hold its own id,
 * type and ad_size. No Gson annotations are used, so keys match the Java field names exactly, and
 * any key a given JSON object lacks leaves that field null.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.addata;

public class AdvertiseDataPojoClass {


    /**
     * getAccountNo and setAccountNo read and write this field, but decoding still uses the key
     * acc_id, not accountNo.
     */
    private String acc_id;

    private String addType;

    public String ad_size;



    public String id;



    public String type;



    /**
     * Each format field holds a nested object of this class. A chained call such as
     * getBanner().getId() throws a NullPointerException when the JSON has no banner object, so
     * check the child first.
     */
    public AdvertiseDataPojoClass banner;


    public AdvertiseDataPojoClass interstitial;

    /**
     * The leading underscore is part of the key, so this child is read from _native; getNative and
     * setNative are its accessors.
     */
    public AdvertiseDataPojoClass _native;

    public AdvertiseDataPojoClass native_banner;

    public AdvertiseDataPojoClass small_native_banner;

    public AdvertiseDataPojoClass rewarded_video;

    public String accountType;

    String referral_value;

    public String getAccountNo() {
        return acc_id;
    }

    public String getAddType() {
        return addType;
    }

    public String getAd_size() {
        return ad_size;
    }

    public AdvertiseDataPojoClass getBanner() {
        return banner;
    }

    public String getId() {
        return id;
    }

    public AdvertiseDataPojoClass getInterstitial() {
        return interstitial;
    }

    public AdvertiseDataPojoClass getNative() {
        return _native;
    }

    public AdvertiseDataPojoClass getNative_banner() {
        return native_banner;
    }


    public String getReferral_value() {
        return referral_value;
    }

    public AdvertiseDataPojoClass getRewarded_video() {
        return rewarded_video;
    }

    public AdvertiseDataPojoClass getSmall_native_banner() {
        return small_native_banner;
    }

    public String getType() {
        return type;
    }

    public void setAccountNo(String acc_id) {
        this.acc_id = acc_id;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public void setAd_size(String ad_size) {
        this.ad_size = ad_size;
    }

    public void setBanner(AdvertiseDataPojoClass banner) {
        this.banner = banner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterstitial(AdvertiseDataPojoClass interstitial) {
        this.interstitial = interstitial;
    }

    public void setNative(AdvertiseDataPojoClass _native) {
        this._native = _native;
    }

    public void setNative_banner(AdvertiseDataPojoClass native_banner) {
        this.native_banner = native_banner;
    }


    public void setReferral_value(String referral_value) {
        this.referral_value = referral_value;
    }

    public void setRewarded_video(AdvertiseDataPojoClass rewarded_video) {
        this.rewarded_video = rewarded_video;
    }

    public void setSmall_native_banner(AdvertiseDataPojoClass small_native_banner) {
        this.small_native_banner = small_native_banner;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
