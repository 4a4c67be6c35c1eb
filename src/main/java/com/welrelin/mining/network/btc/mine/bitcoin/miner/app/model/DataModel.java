/*
 * Holds one record of server JSON, and the same class is reused for many payload shapes: user
 * profile and account data, plan and purchase details, reward and game counters, app configuration
 * flags and dialog settings. A JSON library such as Gson fills the fields by reflection, and keys
 * missing from a given response leave their fields null. Several fields are DataModel again,
 * either single nested objects or lists, so one parsed response can form a tree of DataModel
 * nodes. Four game-specific blocks go to separate nested types. Every method is a plain getter or
 * setter with no checks, so parsing numbers and checking for null is left to callers.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.scratchcardmodels.GetScratchCardData;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.spinwheelmodels.GetSpinWheelData;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.treasuremodels.GetTreasureBoxData;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.websitevisitimodels.GetWebsiteVisitData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, so Java serialization writes every non-static, non-transient field.
 * That includes the nested DataModel objects, the two lists and the four game-data objects, so
 * each of those types must also be Serializable or writing throws NotSerializableException. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field makes bytes written before the change unreadable.
 */
public class DataModel implements Serializable {

    String title;


    /**
     * Numeric-looking values are kept as String. Callers must parse them before any arithmetic,
     * and parsing throws when the key was absent and the field is null.
     */
    String minimum_withdrow;
    String per_hour_mining;
    /**
     * Declares two package-private fields in one statement, and both follow the exact-name
     * matching rule above.
     */
    String add_size,add_type;

     /**
      * The list element type is DataModel itself, so each array element becomes a full DataModel
      * with the same mapping, and nested arrays can go to any depth. An absent key gives null
      * rather than an empty list, so check for null before iterating.
      */
     ArrayList<DataModel> data;
     /**
      * A second DataModel list filled from its own key. It is independent of data: a response can
      * fill either one, both or neither.
      */
     ArrayList<DataModel> ref_data;
     String key;


    /**
     * Plain String filled from the key point. It has no annotation, so the exact-name rule
     * applies.
     */
    String point;

    /**
     * Nested object parsed as another DataModel. The Java name can be changed freely while the
     * annotation keeps the key previous_plan_detail, but editing the annotation string stops the
     * field from being filled.
     */
    @Expose
    @SerializedName("previous_plan_detail")
    private DataModel previousPlanDetail;

    /**
     * The token and id fields are not annotated, so their keys must be spelled exactly token and
     * id.
     */
    String token;
    String id;
    /**
     * The Java name differs from the JSON key. Data arriving under scratch_card_count ends up here
     * and is read through getCoupon_count, so trace server data by the annotation string, not by
     * the field name.
     */
    @Expose
    @SerializedName("scratch_card_count")
    private String coupon_count;
    @Expose
    @SerializedName("total_coupon")
    private String total_coupon;
    /**
     * Filled from all_game_count, although the field and its accessors are named eachGame.
     */
    @Expose
    @SerializedName("all_game_count")
    private String eachGame;
    @Expose
    @SerializedName("total_spin")
    private String total_spin;
    @Expose
    @SerializedName("spin_count")
    private String spin_count;
    /**
     * This flag is a String, not a boolean. Tests must compare strings, and putting the constant
     * first in equals avoids a NullPointerException when the key is missing.
     */
    @Expose
    @SerializedName("is_withdrawal")
    private String is_withdrawal;
    /**
     * Rate and time values from the plan payload are all Strings and are stored exactly as the
     * server sent them.
     */
    @Expose
    @SerializedName("gh_per_second")
    private String ghPerSecond;
    @Expose
    @SerializedName("algorithm")
    private String algorithm;
    @Expose
    @SerializedName("payment_type")
    private String paymentType;
    @Expose
    @SerializedName("purchase_date")
    private String purchaseDate;
    @Expose
    @SerializedName("plan_time")
    private String planTime;
    /**
     * Key price, so a plan object's price lands in planPrice.
     */
    @Expose
    @SerializedName("price")
    private String planPrice;
    @Expose
    @SerializedName("plan_name")
    private String planName;
    @Expose
    @SerializedName("plan_id")
    private String planId;
    /**
     * Same type nested again: together with previousPlanDetail and freePlanDetail, one response
     * can carry three plan objects, each with every DataModel field and most of them null.
     */
    @Expose
    @SerializedName("plan_detail")
    private DataModel planDetail;
    @Expose
    @SerializedName("free_plan_detail")
    private DataModel freePlanDetail;
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    @Expose
    @SerializedName("in_stock")
    private String inStock;
    @Expose
    @SerializedName("per_hour")
    private String perHour;
    @Expose
    @SerializedName("plan_description")
    private String planDescription;
    @Expose
    @SerializedName("product_id")
    private String productId;
    @Expose
    @SerializedName("websiteVisitPrice")
    private String websiteVisitPrice;
    /**
     * Filled from the key traegerBoxPrice but exposed as treasurePrice, which is a second case
     * where the key and the Java name differ.
     */
    @Expose
    @SerializedName("traegerBoxPrice")
    private String treasurePrice;
    /**
     * Reads JSON key totalAmount. The separate field total_amount reads key total_amount. If a
     * response has both keys, each fills its own field and neither overwrites the other.
     */
    @Expose
    @SerializedName("totalAmount")
    private String totalSatoshiAmount;
     /**
      * total_sec stays a String. remaining_second is a Long, so Gson must read it as a whole
      * number: a fractional or non-numeric value throws during parsing and fails the whole
      * response.
      */
     String total_sec;
     Long remaining_second;
    @Expose
    @SerializedName("ad_dialog_time")
    private String adDialogTime;
    @Expose
    @SerializedName("user_dialog_text")
    private String userDialogText;
    @Expose
    @SerializedName("usr_dialog_btn")
    private String usrDialogBtn;
    @Expose
    @SerializedName("user_dialog_url")
    private String userDialogUrl;
    /**
     * Boxed Boolean values stay null when the key is absent. Using the getter directly in an if
     * unboxes null and throws a NullPointerException, so test with Boolean.TRUE.equals.
     */
    @Expose
    @SerializedName("is_user_dialog")
    private Boolean isUserDialog;
    @Expose
    @SerializedName("is_ad_dialog")
    private Boolean isAdDialog;
    @Expose
    @SerializedName("card_count")
    private String cardCount;
    /**
     * Each charge value is a raw String per payment route. No total is computed here, so adding
     * them up is left to callers.
     */
    @Expose
    @SerializedName("pay_with_google_charges")
    private String payWithGoogleCharges;
    @Expose
    @SerializedName("pay_with_crypto_charges")
    private String payWithCryptoCharges;
    @Expose
    @SerializedName("pay_with_razorpay_charges")
    private String payWithRazorpayCharges;
    @Expose
    @SerializedName("developer_name_second")
    private String developerNameSecond;

    /**
     * The four game blocks use dedicated types that Gson builds with their own field mappings.
     * Each one is null when its key is missing.
     */
    @Expose
    @SerializedName("getTraegerBoxData")
    private GetTreasureBoxData getTraegerBoxData;

    @Expose
    @SerializedName("getSpinData")
    private GetSpinWheelData getSpinData;


    @Expose
    @SerializedName("getWebsiteVisitData")
    private GetWebsiteVisitData getWebsiteVisitData;

    /**
     * Key getCouponData fills the field named getScratchData, read via getGetScratchData. Here the
     * key, field and getter names all differ.
     */
    @Expose
    @SerializedName("getCouponData")
    private GetScratchCardData getScratchData;


    @Expose
    @SerializedName("totalWebsiteVisit")
    private String totalWebsiteVisit;

    @Expose
    @SerializedName("website_count")
    private String website_count;
    /**
     * Lowercase Java name mapped from the snake_case key user_dialog_update_text.
     */
    @Expose
    @SerializedName("user_dialog_update_text")
    private String userdialogupdatetext;

    @Expose
    @SerializedName("user_dialog_img")
    private String user_dialog_img;

    @Expose
    @SerializedName("is_no_thanks")
    private String is_no_thanks;

    @Expose
    @SerializedName("is_advertise_available")
    private String is_advertise_available;

    @Expose
    @SerializedName("is_play_store")
    private String is_play_store;


    @Expose
    @SerializedName("android_version")
    private String androidVersion;

    @Expose
    @SerializedName("app_version_code")
    private String app_version_code;


    /**
     * Availability and state flags like these are Strings, so the same string-comparison and null
     * rules as is_withdrawal apply.
     */
    @Expose
    @SerializedName("isThirdPartyAdsAvailable")
    private String isThirdPartyAdsAvailable;

    @Expose
    @SerializedName("is_popular")
    private String isPopular;

    @Expose
    @SerializedName("is_purchase")
    private String isPurchase;
    @Expose
    @SerializedName("hosted_url")
    private String hosted_url;
    @Expose
    @SerializedName("bitcoin_url")
    private String bitcoin_url;
    @Expose
    @SerializedName("game_url")
    private String game_url;

    /**
     * Key google_id fills googleid, and its accessors are getGoogleid and setGoogleid.
     */
    @Expose
    @SerializedName("google_id")
    private String googleid;
    @Expose
    @SerializedName("adcolony_app_id")
    private String adcolony_app_id;

    @Expose
    @SerializedName("app_node_url")
    private String app_node_url;

    @Expose
    @SerializedName("predchamp_url")
    private String predchamp_url;

    /**
     * Not annotated, so it is filled only by a key spelled exactly referral_code.
     */
    String referral_code;

    @Expose
    @SerializedName("pay_with")
    private String payWith;

    @Expose
    @SerializedName("app_url")
    private String app_url;


    /**
     * The getter appears before the declaration of acc_id. Java allows that, so moving
     * declarations around changes nothing.
     */
    public String getAcc_id() {
        return acc_id;
    }

    /**
     * Declares two unannotated fields, acc_id and acc_type, in one statement, and both are matched
     * by exact name.
     */
    String acc_id,acc_type;
    public String getAcc_type() {
        return acc_type;
    }

    /**
     * Plain profile fields matched by exact key. For example, a key fname fills fname, while
     * first_name would fill nothing and leave it null.
     */
    String user_id;
    String fname;
    String lname;
    String isFillData;
    String profile;
    String username;
    String email;
    /**
     * Holds key total_amount, which is separate from totalSatoshiAmount, which comes from
     * totalAmount.
     */
    String total_amount;
    @Expose
    @SerializedName("withdrow")
    private String withdrow;
    String is_buttonenable;
    String withdraw_text;
    String withdrow_button_text;
    String ref_total_user_count;
    String ref_user_count;
    String reffral_bounce;
    String datetime;
    String is_confirm;
    String is_active;
    String telegram_group_name;
    String is_manual_email;
    String country;
    String is_mining ;
    /**
     * Like withdrow, this field keeps its key under either Gson mode because it carries both
     * annotations.
     */
    @Expose
    @SerializedName("base_rate")
    private String base_rate;



    /**
     * Setters store the argument unchanged, null included. Nothing ties related fields together,
     * so setting acc_id never touches acc_type.
     */
    public void setAcc_id(String acc_id) {
        this.acc_id = acc_id;
    }

    public void setAcc_type(String acc_type) {
        this.acc_type = acc_type;
    }

    public String getBase_rate() {
        return base_rate;
    }

    public void setBase_rate(String base_rate) {
        this.base_rate = base_rate;
    }

    public String getApp_node_url() {
        return app_node_url;
    }

    public void setApp_node_url(String app_node_url) {
        this.app_node_url = app_node_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getWithdraw_text() {
        return withdraw_text;
    }

    public void setWithdraw_text(String withdraw_text) {
        this.withdraw_text = withdraw_text;
    }

    public String getWithdrow_button_text() {
        return withdrow_button_text;
    }

    public void setWithdrow_button_text(String withdrow_button_text) {
        this.withdrow_button_text = withdrow_button_text;
    }

    public String getIs_buttonenable() {
        return is_buttonenable;
    }

    public String getIsThirdPartyAdsAvailable() {
        return isThirdPartyAdsAvailable;
    }

    public void setIsThirdPartyAdsAvailable(String isThirdPartyAdsAvailable) {
        this.isThirdPartyAdsAvailable = isThirdPartyAdsAvailable;
    }

    public String getIsPopular() {
        return isPopular;
    }

    public void setIsPopular(String isPopular) {
        this.isPopular = isPopular;
    }

    public String getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(String isPurchase) {
        this.isPurchase = isPurchase;
    }

    public String getPredchamp_url() {
        return predchamp_url;
    }

    public void setPredchamp_url(String predchamp_url) {
        this.predchamp_url = predchamp_url;
    }

    public String getGoogleid() {
        return googleid;
    }

    public void setGoogleid(String googleid) {
        this.googleid = googleid;
    }

    public String getAdcolony_app_id() {
        return adcolony_app_id;
    }

    public void setAdcolony_app_id(String adcolony_app_id) {
        this.adcolony_app_id = adcolony_app_id;
    }

    public void setIs_buttonenable(String is_buttonenable) {
        this.is_buttonenable = is_buttonenable;
    }

    /**
     * Returns the value parsed from key withdrow, or whatever a later setWithdrow stored.
     */
    public String getWithdrow() {
        return withdrow;
    }

    public void setWithdrow(String withdrow) {
        this.withdrow = withdrow;
    }

    /**
     * Returns the stored String flag as is. Interpreting it is up to the caller.
     */
    public String getIs_mining() {
        return is_mining;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setIs_mining(String is_mining) {
        this.is_mining = is_mining;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIs_manual_email() {
        return is_manual_email;
    }

    public void setIs_manual_email(String is_manual_email) {
        this.is_manual_email = is_manual_email;
    }

    public String getTelegram_group_name() {
        return telegram_group_name;
    }

    public void setTelegram_group_name(String telegram_group_name) {
        this.telegram_group_name = telegram_group_name;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(String is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getReffral_bounce() {
        return reffral_bounce;
    }

    public void setReffral_bounce(String reffral_bounce) {
        this.reffral_bounce = reffral_bounce;
    }

    public String getRef_user_count() {
        return ref_user_count;
    }

    public void setRef_user_count(String ref_user_count) {
        this.ref_user_count = ref_user_count;
    }

    public String getRef_total_user_count() {
        return ref_total_user_count;
    }

    public void setRef_total_user_count(String ref_total_user_count) {
        this.ref_total_user_count = ref_total_user_count;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }



    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getIsFillData() {
        return isFillData;
    }

    public void setIsFillData(String isFillData) {
        this.isFillData = isFillData;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public DataModel getPreviousPlanDetail() {
        return previousPlanDetail;
    }

    public void setPreviousPlanDetail(DataModel previousPlanDetail) {
        this.previousPlanDetail = previousPlanDetail;
    }

    public String getIs_no_thanks() {
        return is_no_thanks;
    }

    public void setIs_no_thanks(String is_no_thanks) {
        this.is_no_thanks = is_no_thanks;
    }

    public String getIs_advertise_available() {
        return is_advertise_available;
    }

    public void setIs_advertise_available(String is_advertise_available) {
        this.is_advertise_available = is_advertise_available;
    }

    public String getIs_play_store() {
        return is_play_store;
    }

    public void setIs_play_store(String is_play_store) {
        this.is_play_store = is_play_store;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }


    public GetScratchCardData getGetScratchData() {
        return getScratchData;
    }

    public void setGetScratchData(GetScratchCardData getScratchData) {
        this.getScratchData = getScratchData;
    }


    public GetSpinWheelData getGetSpinData() {
        return getSpinData;
    }

    public void setGetSpinData(GetSpinWheelData getSpinData) {
        this.getSpinData = getSpinData;
    }

    public GetTreasureBoxData getGetTraegerBoxData() {
        return getTraegerBoxData;
    }

    public void setGetTraegerBoxData(GetTreasureBoxData getTraegerBoxData) {
        this.getTraegerBoxData = getTraegerBoxData;
    }

    public GetWebsiteVisitData getGetWebsiteVisitData() {
        return getWebsiteVisitData;
    }

    public void setGetWebsiteVisitData(GetWebsiteVisitData getWebsiteVisitData) {
        this.getWebsiteVisitData = getWebsiteVisitData;
    }

    public String getAdd_size() {
        return add_size;
    }

    public void setAdd_size(String add_size) {
        this.add_size = add_size;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }



    /**
     * The String flag from is_withdrawal, which is null if the response omitted it.
     */
    public String getIs_withdrawal() {
        return is_withdrawal;
    }

    public void setIs_withdrawal(String is_withdrawal) {
        this.is_withdrawal = is_withdrawal;
    }

    public String getMinimum_withdrow() {
        return minimum_withdrow;
    }

    public void setMinimum_withdrow(String minimum_withdrow) {
        this.minimum_withdrow = minimum_withdrow;
    }

    public String getPer_hour_mining() {
        return per_hour_mining;
    }

    public void setPer_hour_mining(String per_hour_mining) {
        this.per_hour_mining = per_hour_mining;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserdialogupdatetext() {
        return userdialogupdatetext;
    }

    public void setUserdialogupdatetext(String userdialogupdatetext) {
        this.userdialogupdatetext = userdialogupdatetext;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public String getUser_dialog_img() {
        return user_dialog_img;
    }

    public void setUser_dialog_img(String user_dialog_img) {
        this.user_dialog_img = user_dialog_img;
    }

    public String getHosted_url() {
        return hosted_url;
    }

    public void setHosted_url(String hosted_url) {
        this.hosted_url = hosted_url;
    }

    public String getBitcoin_url() {
        return bitcoin_url;
    }

    public void setBitcoin_url(String bitcoin_url) {
        this.bitcoin_url = bitcoin_url;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    /**
     * Returns the list object held by this model, not a copy, so adding or removing elements
     * through the result changes this model.
     */
    public ArrayList<DataModel> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up
     * through getData.
     */
    public void setData(ArrayList<DataModel> data) {
        this.data = data;
    }

    /**
     * Same as getData, for ref_data: it returns the held list, which may be null.
     */
    public ArrayList<DataModel> getRef_data() {
        return ref_data;
    }

    public void setRef_data(ArrayList<DataModel> ref_data) {
        this.ref_data = ref_data;
    }

    public void setTotal_coupon(String total_coupon) {
        this.total_coupon = total_coupon;
    }

    public String getEachGame() {
        return eachGame;
    }

    public void setEachGame(String eachGame) {
        this.eachGame = eachGame;
    }

    public String getTotal_spin() {
        return total_spin;
    }

    public void setTotal_spin(String total_spin) {
        this.total_spin = total_spin;
    }

    public String getSpin_count() {
        return spin_count;
    }

    public void setSpin_count(String spin_count) {
        this.spin_count = spin_count;
    }

    public String getTotalWebsiteVisit() {
        return totalWebsiteVisit;
    }

    public void setTotalWebsiteVisit(String totalWebsiteVisit) {
        this.totalWebsiteVisit = totalWebsiteVisit;
    }

    public String getWebsite_count() {
        return website_count;
    }

    public void setWebsite_count(String website_count) {
        this.website_count = website_count;
    }

    public String getPayWith() {
        return payWith;
    }

    public void setPayWith(String payWith) {
        this.payWith = payWith;
    }


    public String getPayWithGoogleCharges() {
        return payWithGoogleCharges;
    }

    public void setPayWithGoogleCharges(String payWithGoogleCharges) {
        this.payWithGoogleCharges = payWithGoogleCharges;
    }

    public String getPayWithCryptoCharges() {
        return payWithCryptoCharges;
    }

    public void setPayWithCryptoCharges(String payWithCryptoCharges) {
        this.payWithCryptoCharges = payWithCryptoCharges;
    }

    public String getPayWithRazorpayCharges() {
        return payWithRazorpayCharges;
    }

    public void setPayWithRazorpayCharges(String payWithRazorpayCharges) {
        this.payWithRazorpayCharges = payWithRazorpayCharges;
    }


    /**
     * The name drops the is prefix of isAdDialog. Gson reads and writes fields, not getters, so
     * the JSON key stays is_ad_dialog whatever this method is called.
     */
    public Boolean getAdDialog() {
        return isAdDialog;
    }

    /**
     * Assigns the field directly. Passing null restores the state of a response that lacked the
     * key.
     */
    public void setAdDialog(Boolean adDialog) {
        isAdDialog = adDialog;
    }

    /**
     * The getter is named getUserDialog, not isUserDialog, and it may return null, so compare with
     * Boolean.TRUE rather than unboxing.
     */
    public Boolean getUserDialog() {
        return isUserDialog;
    }

    public void setUserDialog(Boolean userDialog) {
        isUserDialog = userDialog;
    }


    public String getUserDialogUrl() {
        return userDialogUrl;
    }

    public void setUserDialogUrl(String userDialogUrl) {
        this.userDialogUrl = userDialogUrl;
    }

    public String getUserDialogText() {
        return userDialogText;
    }

    public void setUserDialogText(String userDialogText) {
        this.userDialogText = userDialogText;
    }

    public String getUsrDialogBtn() {
        return usrDialogBtn;
    }

    public void setUsrDialogBtn(String usrDialogBtn) {
        this.usrDialogBtn = usrDialogBtn;
    }

    public String getCardCount() {
        return cardCount;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }

    public String getAdDialogTime() {
        return adDialogTime;
    }

    public void setAdDialogTime(String adDialogTime) {
        this.adDialogTime = adDialogTime;
    }

    public String getTotal_sec() {
        return total_sec;
    }

    public void setTotal_sec(String total_sec) {
        this.total_sec = total_sec;
    }

    public String getTotalSatoshiAmount() {
        return totalSatoshiAmount;
    }

    public void setTotalSatoshiAmount(String totalSatoshiAmount) {
        this.totalSatoshiAmount = totalSatoshiAmount;
    }

    public String getTreasurePrice() {
        return treasurePrice;
    }

    public void setTreasurePrice(String treasurePrice) {
        this.treasurePrice = treasurePrice;
    }

    /**
     * May return null when remaining_second was absent. Assigning the result to a primitive long
     * then throws a NullPointerException.
     */
    public Long getRemaining_second() {
        return remaining_second;
    }

    public void setRemaining_second(Long remaining_second) {
        this.remaining_second = remaining_second;
    }

    public String getDeveloperNameSecond() {
        return developerNameSecond;
    }

    public void setDeveloperNameSecond(String developerNameSecond) {
        this.developerNameSecond = developerNameSecond;
    }

    public String getWebsiteVisitPrice() {
        return websiteVisitPrice;
    }

    public void setWebsiteVisitPrice(String websiteVisitPrice) {
        this.websiteVisitPrice = websiteVisitPrice;
    }

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getProductId() {
        return productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public String getPlanDescription() {
        return planDescription;
    }
    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }
    public String getPerHour() {
        return perHour;
    }
    public void setPerHour(String perHour) {
        this.perHour = perHour;
    }
    public String getPaymentType() {
        return paymentType;
    }
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
    public String getUpdatedDate() {
        return updatedDate;
    }
    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
    public String getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
    public String getInStock() {
        return inStock;
    }
    public void setInStock(String inStock) {
        this.inStock = inStock;
    }
    public String getPurchaseDate() {
        return purchaseDate;
    }
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }
    public String getPlanPrice() {
        return planPrice;
    }
    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }
    public String getPlanName() {
        return planName;
    }
    public void setPlanName(String planName) {
        this.planName = planName;
    }
    public String getPlanId() {
        return planId;
    }
    public void setPlanId(String planId) {
        this.planId = planId;
    }
    /**
     * Returns the nested plan object or null. Chained calls such as getPlanDetail().getPlanName()
     * throw when plan_detail was missing from the response.
     */
    public DataModel getPlanDetail() {
        return planDetail;
    }
    public void setPlanDetail(DataModel planDetail) {
        this.planDetail = planDetail;
    }
    public String getAlgorithm() {
        return algorithm;
    }
    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
    public String getPlanTime() {
        return planTime;
    }
    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }
    public String getGhPerSecond() {
        return ghPerSecond;
    }
    public void setGhPerSecond(String ghPerSecond) {
        this.ghPerSecond = ghPerSecond;
    }

    /**
     * The same null caution applies to the free plan object from free_plan_detail.
     */
    public DataModel getFreePlanDetail() {
        return freePlanDetail;
    }

    public void setFreePlanDetail(DataModel freePlanDetail) {
        this.freePlanDetail = freePlanDetail;
    }

    /**
     * Returns the unparsed point String, which is null unless the response had a point key.
     */
    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
