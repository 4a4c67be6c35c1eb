/*
 * Maps JSON payloads through Gson onto one broad, Serializable record that several responses
 * share: account and login details, mining rates and state, referral figures, game counters and
 * dates, plan and payment data, quiz questions and contest products. The class nests inside
 * itself, as single objects for the per-game and plan blocks and as lists for referral, tab and
 * generic data entries, so one parse can yield a whole tree of instances. Nearly every member is a
 * plain field with a getter and setter. A few getters change what they return, substituting a
 * default for a missing value or normalising decimal text. No state is shared between instances
 * and no call order is required.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Any field a given response lacks stays at its Java default: null for objects and strings, and
 * false or 0 for the two primitive fields, so callers must expect most getters to return null.
 * Because the class implements Serializable, Java serialization of an instance also writes its
 * nested objects and lists, so every type reachable from these fields has to be serializable as
 * well.
 */
public class AllDetailsObjectModel implements Serializable {

    @SerializedName("hosted_url")
    @Expose
    private String hosted_url;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("profile")
    @Expose
    private String profile;
    @SerializedName("ucode")
    @Expose
    private String ucode;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("algorithm")
    @Expose
    private String algorithm;
    /**
     * Mapped from the "token" key but reached only through getGenerateToken and setGenerateToken.
     * Gson reads and writes the field directly, so the accessor names have no bearing on the JSON.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("google_id")
    @Expose
    private String googleId;
    @SerializedName("fb_id")
    @Expose
    private String fbId;
    /**
     * Most is_ flags, this one included, arrive as strings rather than booleans, so callers
     * compare text, and whatever literal the JSON uses is stored as it is.
     */
    @SerializedName("is_confirm")
    @Expose
    private String isConfirm;
    @SerializedName("is_no_thanks")
    @Expose
    private String is_no_thanks;
    @SerializedName("is_claim")
    @Expose
    private String is_claim;
    @SerializedName("is_withdraw_option_enable")
    @Expose
    private String is_withdraw_option_enable;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * Counts such as this one are kept as raw strings with no parsing or range check, so a
     * non-numeric value reaches callers unchanged and any arithmetic must parse it first.
     */
    @SerializedName("active_users")
    @Expose
    private String active_users;
    @SerializedName("ref_user_count")
    @Expose
    private String refUserCount;
    @SerializedName("ref_total_user_count")
    @Expose
    private String refTotalUserCount;
    @SerializedName("is_google")
    @Expose
    private String isGoogle;
    @SerializedName("is_fb")
    @Expose
    private String isFb;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * "point", "total_point", "won_point" and "pollfish_point" are four distinct keys. Only
     * pollfish_point is held as a number; the other three are strings.
     */
    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Returns the same value the JSON "token" key fills, and setGenerateToken writes that same
     * field, so the pair round-trips exactly.
     */
    public String getGenerateToken() {
        return token;
    }

    public void setGenerateToken(String generateToken) {
        this.token = generateToken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * A nested block of this same class under the literal key "getQuizData". Gson builds a full
     * instance for it, leaving every field the block omits null, and the field itself stays null
     * when the key is absent.
     */
    @SerializedName("getQuizData")
    @Expose
    private AllDetailsObjectModel getQuizData;

    /**
     * The flip-card block is the one per-game block typed as GetFlipCardData instead of this
     * class, so its contents follow that type's own mapping.
     */
    @SerializedName("getFlipCardData")
    @Expose
    private GetFlipCardData getFlipCardData;

    /**
     * The jackpot, spin and coupon blocks reuse this class like the quiz block, so their counts
     * and dates are read through the same getters called on the nested instance.
     */
    @SerializedName("getJackpotData")
    @Expose
    private AllDetailsObjectModel getJackpotData;

    @SerializedName("getSpinData")
    @Expose
    private AllDetailsObjectModel getSpinData;

    @SerializedName("getCouponData")
    @Expose
    private AllDetailsObjectModel getCouponData;

    /**
     * Explicitly null until Gson finds a "ref_data" array. With the key missing or set to JSON
     * null it stays null, so iterate only after a null check; an empty JSON array gives an empty
     * list instead.
     */
    @SerializedName("ref_data")
    @Expose
    private ArrayList<AllDetailsObjectModel> refData = null;

    @SerializedName("tab")
    @Expose
    private ArrayList<AllDetailsObjectModel> tab = null;

    /**
     * The numbered coupon keys map to tiers only through these annotations: "coupon1_count" to
     * platinum, "coupon2_count" to golden, and the unnumbered "coupon_count" to silver.
     */
    @SerializedName("coupon1_count")
    @Expose
    private String couponPlatinumCount;

    @SerializedName("coupon2_count")
    @Expose
    private String couponGoldenCount;

    @SerializedName("coupon_count")
    @Expose
    private String couponSilverCount;

    /**
     * Spin counters follow the same pattern as coupons: the unnumbered key is silver,
     * "spin1_count" is platinum and "spin2_count" is golden.
     */
    @SerializedName("spin_count")
    @Expose
    private String spinSilverCount;

    @SerializedName("spin1_count")
    @Expose
    private String spinPlatinumCount;

    @SerializedName("spin2_count")
    @Expose
    private String spinGoldenCount;

    @SerializedName("quiz_count")
    @Expose
    private String quiz_count;

    @SerializedName("flipcard_count")
    @Expose
    private String flipCardCount;

    @SerializedName("jackpot_count")
    @Expose
    private String jackpot_count;

    /**
     * Last-play dates stay as the text the JSON sends; nothing here parses or compares them.
     */
    @SerializedName("last_spin_date")
    @Expose
    private String lastSpinDate;

    @SerializedName("last_coupon_date")
    @Expose
    private String lastCouponDate;

    @SerializedName("last_jackpot_date")
    @Expose
    private String last_jackpot_date;

    @SerializedName("last_quiz_date")
    @Expose
    private String last_quiz_date;

    /**
     * These totals use camel-case keys such as "totalSpin", unlike the snake-case keys around
     * them, so each annotation must keep that exact spelling.
     */
    @SerializedName("totalSpin")
    @Expose
    private String totalSpin;

    @SerializedName("totalCoupon")
    @Expose
    private String totalCoupon;

    /**
     * "card_count" is a separate key from "flipcard_count", and the two are stored and returned
     * independently.
     */
    @SerializedName("card_count")
    @Expose
    private String cardCount;

    @SerializedName("totalQuiz")
    @Expose
    private String totalQuiz;

    @SerializedName("totalJackpot")
    @Expose
    private String totalJackpot;

    public ArrayList<AllDetailsObjectModel> getRefData() {
        return refData;
    }

    public String getRefTotalUserCount() {
        return refTotalUserCount;
    }

    public void setRefTotalUserCount(String refTotalUserCount) {
        this.refTotalUserCount = refTotalUserCount;
    }

    public void setRefData(ArrayList<AllDetailsObjectModel> refData) {
        this.refData = refData;
    }

    public String getLastSpinDate() {
        return lastSpinDate;
    }

    public void setLastSpinDate(String lastSpinDate) {
        this.lastSpinDate = lastSpinDate;
    }

    public String getLastCouponDate() {
        return lastCouponDate;
    }

    public void setLastCouponDate(String lastCouponDate) {
        this.lastCouponDate = lastCouponDate;
    }

    public String getLast_jackpot_date() {
        return last_jackpot_date;
    }

    public void setLast_jackpot_date(String last_jackpot_date) {
        this.last_jackpot_date = last_jackpot_date;
    }

    public String getLast_quiz_date() {
        return last_quiz_date;
    }

    public void setLast_quiz_date(String last_quiz_date) {
        this.last_quiz_date = last_quiz_date;
    }

    public String getTotalSpin() {
        return totalSpin;
    }

    public void setTotalSpin(String totalSpin) {
        this.totalSpin = totalSpin;
    }

    public String getTotalCoupon() {
        return totalCoupon;
    }

    public void setTotalCoupon(String totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    public String getCardCount() {
        return cardCount;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }

    public String getTotalQuiz() {
        return totalQuiz;
    }

    public void setTotalQuiz(String totalQuiz) {
        this.totalQuiz = totalQuiz;
    }

    public String getTotalJackpot() {
        return totalJackpot;
    }

    public void setTotalJackpot(String totalJackpot) {
        this.totalJackpot = totalJackpot;
    }

    public String getEachGame() {
        return eachGame;
    }

    public void setEachGame(String eachGame) {
        this.eachGame = eachGame;
    }

    /**
     * Declared after its accessors, which has no effect on Gson mapping. The JSON key
     * "all_game_count" differs from the field and accessor name eachGame.
     */
    @Expose
    @SerializedName("all_game_count")
    private String eachGame;

    public AllDetailsObjectModel getGetJackpotData() {
        return getJackpotData;
    }

    public void setGetJackpotData(AllDetailsObjectModel getJackpotData) {
        this.getJackpotData = getJackpotData;
    }

    public AllDetailsObjectModel getGetSpinData() {
        return getSpinData;
    }

    public void setGetSpinData(AllDetailsObjectModel getSpinData) {
        this.getSpinData = getSpinData;
    }

    public AllDetailsObjectModel getGetCouponData() {
        return getCouponData;
    }

    public void setGetCouponData(AllDetailsObjectModel getCouponData) {
        this.getCouponData = getCouponData;
    }

    public GetFlipCardData getGetFlipCardData() {
        return getFlipCardData;
    }

    public void setGetFlipCardData(GetFlipCardData getFlipCardData) {
        this.getFlipCardData = getFlipCardData;
    }

    public AllDetailsObjectModel getGetQuizData() {
        return getQuizData;
    }

    public void setGetQuizData(AllDetailsObjectModel getQuizData) {
        this.getQuizData = getQuizData;
    }

    public ArrayList<AllDetailsObjectModel> getTab() {
        return tab;
    }

    public void setTab(ArrayList<AllDetailsObjectModel> tab) {
        this.tab = tab;
    }

    public String getCouponPlatinumCount() {
        return couponPlatinumCount;
    }

    public void setCouponPlatinumCount(String couponPlatinumCount) {
        this.couponPlatinumCount = couponPlatinumCount;
    }

    public String getCouponGoldenCount() {
        return couponGoldenCount;
    }

    public void setCouponGoldenCount(String couponGoldenCount) {
        this.couponGoldenCount = couponGoldenCount;
    }

    public String getCouponSilverCount() {
        return couponSilverCount;
    }

    public void setCouponSilverCount(String couponSilverCount) {
        this.couponSilverCount = couponSilverCount;
    }

    public String getSpinSilverCount() {
        return spinSilverCount;
    }

    public void setSpinSilverCount(String spinSilverCount) {
        this.spinSilverCount = spinSilverCount;
    }

    public String getSpinPlatinumCount() {
        return spinPlatinumCount;
    }

    public void setSpinPlatinumCount(String spinPlatinumCount) {
        this.spinPlatinumCount = spinPlatinumCount;
    }

    public String getSpinGoldenCount() {
        return spinGoldenCount;
    }

    public void setSpinGoldenCount(String spinGoldenCount) {
        this.spinGoldenCount = spinGoldenCount;
    }

    public String getQuiz_count() {
        return quiz_count;
    }

    public void setQuiz_count(String quiz_count) {
        this.quiz_count = quiz_count;
    }

    public String getFlipCardCount() {
        return flipCardCount;
    }

    public void setFlipCardCount(String flipCardCount) {
        this.flipCardCount = flipCardCount;
    }

    public String getJackpot_count() {
        return jackpot_count;
    }

    public void setJackpot_count(String jackpot_count) {
        this.jackpot_count = jackpot_count;
    }

    /**
     * Mining-rate figures are strings, so their precision and format are whatever the JSON
     * carries.
     */
    @SerializedName("per_hour")
    @Expose
    private String perHour;
    @SerializedName("per_hour_mining")
    @Expose
    private String perHourMining;
    /**
     * The key spelling "reffral_bounce" must match the JSON exactly; changing it in the annotation
     * would stop the value from being read.
     */
    @SerializedName("reffral_bounce")
    @Expose
    private String reffralBounce;
    @SerializedName("gh_per_second")
    @Expose
    private String ghPerSecond;
    /**
     * Package-private rather than private, so classes in this package can read or write it without
     * going through getImage or setImage.
     */
    @SerializedName("image")
    @Expose
    String image;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * A generic list of nested entries under "data". Like the other lists it is null when the key
     * is absent.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<AllDetailsObjectModel> data = null;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    /**
     * "total_tickets" and the later "total_ticket" are distinct keys with distinct fields, and
     * only this one is defaulted by its getter.
     */
    @SerializedName("total_tickets")
    @Expose
    private String total_tickets;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;
    /**
     * The "isFillData" key is camel case in the JSON, unlike its neighbours, and must be matched
     * exactly.
     */
    @SerializedName("isFillData")
    @Expose
    private String isFillData;
    @SerializedName("is_manual_email")
    @Expose
    private String isManualEmail;
    @SerializedName("ping_count")
    @Expose
    private String pingCount;
    @SerializedName("ping_date")
    @Expose
    private String pingDate;
    @SerializedName("purchase_date")
    @Expose
    private String purchaseDate;
    @SerializedName("wallet_address")
    @Expose
    private String walletAddress;
    @SerializedName("user_entry")
    @Expose
    private String user_entry;
    @SerializedName("history_date")
    @Expose
    private String history_date;
    @SerializedName("user_joins")
    @Expose
    private String user_joins;
    /**
     * "withdrow", "withdrow_button_text" and "minimum_withdrow" are spelled as the JSON keys are,
     * and must stay so for the values to be read.
     */
    @SerializedName("withdrow")
    @Expose
    private String withdrow;
    @SerializedName("withdrow_button_text")
    @Expose
    private String withdrowButtonText;
    @SerializedName("is_purchase")
    @Expose
    private String isPurchase;
    /**
     * "won_point", "win_id" and "win_amount" are separate keys. Only the win amount passes through
     * decimal normalisation in its getter.
     */
    @SerializedName("won_point")
    @Expose
    private String wonPoint;
    @SerializedName("win_id")
    @Expose
    private String win_id;
    @SerializedName("win_amount")
    @Expose
    private String winAmount;
    /**
     * Kept as a string, so any comparison of versions must parse it first, because comparing as
     * text orders "10" before "9".
     */
    @SerializedName("android_version")
    @Expose
    private String androidVersion;
    @SerializedName("is_buttonenable")
    @Expose
    private String isButtonenable;


    /**
     * A Boolean wrapper, so a missing key can be told apart from false. Gson sets this field by
     * reflection without calling setIsMining, so after parsing it can still be null; getIsMining
     * is what turns that null into false.
     */
    @SerializedName("is_mining")
    @Expose
    private Boolean isMining;

    @SerializedName("current_mining")
    @Expose
    private String currentMining;
    @SerializedName("total_point")
    @Expose
    private String totalPoint;
    @SerializedName("total_sec")
    @Expose
    private String totalSec;
    @SerializedName("remaining_second")
    @Expose
    private String remainingSecond;
    @SerializedName("minimum_withdrow")
    @Expose
    private String minimumWithdrow;
    @SerializedName("total_ticket")
    @Expose
    private String total_ticket;
    @SerializedName("plan_name")
    @Expose
    private String planName;
    /**
     * The current and previous plan details nest further instances of this class. Their values sit
     * on the nested object, while the outer instance's fields of the same names may be null.
     */
    @SerializedName("plan_detail")
    @Expose
    private AllDetailsObjectModel planDetail;

    @SerializedName("previous_plan_detail")
    @Expose
    private AllDetailsObjectModel previousPlanDetail;

    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: a string becomes a String, a
     * number a Double, an object a Map, an array a List, and null stays null. Callers must check
     * the type before casting.
     */
    @SerializedName("start_date")
    @Expose
    private Object startDate;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    /**
     * Same Object typing as start_date, and the two may hold different runtime types within one
     * response.
     */
    @SerializedName("end_date")
    @Expose
    private Object endDate;
    @SerializedName("plan_time")
    @Expose
    private String planTime;
    @SerializedName("over_time")
    @Expose
    private String overTime;
    @SerializedName("plan_id")
    @Expose
    private String planId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * "created_date" is a separate key from "created_at", just as "updated_date" is from
     * "updated_at". Each has its own field and accessors, and one being set says nothing about the
     * other.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    private String selectedOption;
    private String selectedOptionPosition;

    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("correct_answer")
    @Expose
    private String correctAnswer;
    @SerializedName("detail_text")
    @Expose
    private String detailText;

    /**
     * Question options as a list of strings, null when the key is absent.
     */
    @SerializedName("options")
    @Expose
    private List<String> options = null;

    @SerializedName("plan_description")
    @Expose
    private String planDescription;

    /**
     * remaining_second and total_sec are returned as stored. Nothing here keeps the remaining
     * value below the total or converts units.
     */
    public String getRemainingSecond() {
        return remainingSecond;
    }

    public void setRemainingSecond(String remainingSecond) {
        this.remainingSecond = remainingSecond;
    }

    public String getTotalSec() {
        return totalSec;
    }

    public void setTotalSec(String totalSec) {
        this.totalSec = totalSec;
    }

    public String getWonPoint() {
        return wonPoint;
    }

    public void setWonPoint(String wonPoint) {
        this.wonPoint = wonPoint;
    }

    public String getWin_id() {
        return win_id;
    }

    public void setWin_id(String win_id) {
        this.win_id = win_id;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    /**
     * Returns the literal "0" whenever CommanUtils.isEmptyOrZero(total_tickets) is true, and
     * otherwise the stored text unchanged, so the result can differ from what setTotal_tickets
     * stored. Gson writes the raw field, not this getter's result, when serializing.
     */
    public String getTotal_tickets() {
        if (CommanUtils.isEmptyOrZero(total_tickets)) {
            return "0";
        }
        return total_tickets;
    }

    public void setTotal_tickets(String total_tickets) {
        this.total_tickets = total_tickets;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIsFillData() {
        return isFillData;
    }

    public void setIsFillData(String isFillData) {
        this.isFillData = isFillData;
    }

    public String getIsManualEmail() {
        return isManualEmail;
    }

    public void setIsManualEmail(String isManualEmail) {
        this.isManualEmail = isManualEmail;
    }

    public String getPingCount() {
        return pingCount;
    }

    public void setPingCount(String pingCount) {
        this.pingCount = pingCount;
    }

    public String getPingDate() {
        return pingDate;
    }

    public void setPingDate(String pingDate) {
        this.pingDate = pingDate;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public String getSelectedOptionPosition() {
        return selectedOptionPosition;
    }

    public void setSelectedOptionPosition(String selectedOptionPosition) {
        this.selectedOptionPosition = selectedOptionPosition;
    }

    public AllDetailsObjectModel getPreviousPlanDetail() {
        return previousPlanDetail;
    }

    public void setPreviousPlanDetail(AllDetailsObjectModel previousPlanDetail) {
        this.previousPlanDetail = previousPlanDetail;
    }

    public String getMinimumWithdrow() {
        return minimumWithdrow;
    }

    public void setMinimumWithdrow(String minimumWithdrow) {
        this.minimumWithdrow = minimumWithdrow;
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

    public String getPayWithRazorpayCharges() {
        return payWithRazorpayCharges;
    }

    public void setPayWithRazorpayCharges(String payWithRazorpayCharges) {
        this.payWithRazorpayCharges = payWithRazorpayCharges;
    }

    public String getPayWithCryptoCharges() {
        return payWithCryptoCharges;
    }

    public void setPayWithCryptoCharges(String payWithCryptoCharges) {
        this.payWithCryptoCharges = payWithCryptoCharges;
    }


    /**
     * The payment-charge fields are declared after their accessors. Each maps its own snake-case
     * key and is returned untouched.
     */
    @SerializedName("pay_with_google_charges")
    @Expose
    private String payWithGoogleCharges;

    @SerializedName("pay_with")
    @Expose
    private String payWith;

    @SerializedName("pay_with_razorpay_charges")
    @Expose
    private String payWithRazorpayCharges;

    @SerializedName("pay_with_crypto_charges")
    @Expose
    private String payWithCryptoCharges;

    public AllDetailsObjectModel getPlanDetail() {
        return planDetail;
    }

    public void setPlanDetail(AllDetailsObjectModel planDetail) {
        this.planDetail = planDetail;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public Object getStartDate() {
        return startDate;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getTotal_ticket() {
        return total_ticket;
    }

    public void setTotal_ticket(String total_ticket) {
        this.total_ticket = total_ticket;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getWithdrow() {
        return withdrow;
    }

    public void setWithdrow(String withdrow) {
        this.withdrow = withdrow;
    }

    public String getPerHour() {
        return perHour;
    }

    public void setPerHour(String perHour) {
        this.perHour = perHour;
    }

    public String getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(String isPurchase) {
        this.isPurchase = isPurchase;
    }

    public String getWithdrowButtonText() {
        return withdrowButtonText;
    }

    public void setWithdrowButtonText(String withdrowButtonText) {
        this.withdrowButtonText = withdrowButtonText;
    }

    public String getUser_joins() {
        return user_joins;
    }

    public void setUser_joins(String user_joins) {
        this.user_joins = user_joins;
    }

    public String getWithdrawText() {
        return withdrawText;
    }

    public void setWithdrawText(String withdrawText) {
        this.withdrawText = withdrawText;
    }

    public String getUser_entry() {
        return user_entry;
    }

    public void setUser_entry(String user_entry) {
        this.user_entry = user_entry;
    }

    @SerializedName("withdraw_text")
    @Expose
    private String withdrawText;

    public boolean isIs_advertise() {
        return is_advertise;
    }

    public void setIs_advertise(boolean is_advertise) {
        this.is_advertise = is_advertise;
    }

    /**
     * A primitive, so an absent key or JSON null leaves it false, and a missing value cannot be
     * told apart from an explicit false.
     */
    @SerializedName("is_advertise")
    @Expose
    boolean is_advertise;

    public String getActive_users() {
        return active_users;
    }

    public void setActive_users(String active_users) {
        this.active_users = active_users;
    }

    public String getCurrentMining() {
        return currentMining;
    }

    public void setCurrentMining(String currentMining) {
        this.currentMining = currentMining;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    /**
     * Returns the stored flag, or false when it is null, so callers can unbox the result without a
     * null check. A key that was absent during parsing therefore reads as false here.
     */
    public Boolean getIsMining() {
        try {
            if (isMining != null) {
                return isMining;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Stores the given value, or false for null, so after this call the field is never null.
     */
    public void setIsMining(Boolean mining) {
        try {
            if (mining != null) {
                isMining = mining;
            } else {
                isMining = false;
            }
        } catch (Exception e) {
            isMining = false;
        }
    }

    public String getRefUserCount() {
        return refUserCount;
    }

    public void setRefUserCount(String refUserCount) {
        this.refUserCount = refUserCount;
    }

    public String getIsGoogle() {
        return isGoogle;
    }

    public void setIsGoogle(String isGoogle) {
        this.isGoogle = isGoogle;
    }

    public String getIsFb() {
        return isFb;
    }

    public void setIsFb(String isFb) {
        this.isFb = isFb;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIsButtonenable() {
        return isButtonenable;
    }

    public void setIsButtonenable(String isButtonenable) {
        this.isButtonenable = isButtonenable;
    }

    public String getIs_no_thanks() {
        return is_no_thanks;
    }

    public void setIs_no_thanks(String is_no_thanks) {
        this.is_no_thanks = is_no_thanks;
    }

    public String getHistory_date() {
        return history_date;
    }

    public void setHistory_date(String history_date) {
        this.history_date = history_date;
    }

    /**
     * Returns the win amount after CommanUtils.normalizeDecimalComma. If that call throws, it
     * prints the stack trace and returns the raw stored text. The setter stores raw text, so a
     * read after a write may differ, and Gson serialization emits the raw field.
     */
    public String getWinAmount() {
        try {
            return CommanUtils.normalizeDecimalComma(winAmount);
        } catch (Exception e) {
            e.printStackTrace();
            return winAmount;
        }
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }

    public String getGhPerSecond() {
        return ghPerSecond;
    }

    public void setGhPerSecond(String ghPerSecond) {
        this.ghPerSecond = ghPerSecond;
    }

    public String getPerHourMining() {
        return perHourMining;
    }

    public void setPerHourMining(String perHourMining) {
        this.perHourMining = perHourMining;
    }

    public String getReffralBounce() {
        return reffralBounce;
    }

    public void setReffralBounce(String reffralBounce) {
        this.reffralBounce = reffralBounce;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public ArrayList<AllDetailsObjectModel> getData() {
        return data;
    }

    public void setData(ArrayList<AllDetailsObjectModel> data) {
        this.data = data;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getId() {
        return id;
    }

    public String getHosted_url() {
        return hosted_url;
    }

    public void setHosted_url(String hosted_url) {
        this.hosted_url = hosted_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_claim() {
        return is_claim;
    }

    public void setIs_claim(String is_claim) {
        this.is_claim = is_claim;
    }

    public String getIs_withdraw_option_enable() {
        return is_withdraw_option_enable;
    }

    public void setIs_withdraw_option_enable(String is_withdraw_option_enable) {
        this.is_withdraw_option_enable = is_withdraw_option_enable;
    }


    @SerializedName("is_popular")
    @Expose
    private String isPopular;
    @SerializedName("is_progress")
    @Expose
    private String isProgress;
    @SerializedName("contest_id")
    @Expose
    private String contestId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("datetime")
    @Expose
    private String datetime;
    @SerializedName("in_stock")
    @Expose
    private String inStock;
    /**
     * start_time_point and end_time_point are plain strings, and nothing here checks that the
     * start precedes the end.
     */
    @SerializedName("start_time_point")
    @Expose
    private String startTimePoint;
    @SerializedName("end_time_point")
    @Expose
    private String endTimePoint;
    @SerializedName("updated_date")
    @Expose
    private String updatedDate;

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Handles price the same way as getWinAmount: the value is normalised through
     * CommanUtils.normalizeDecimalComma, falling back to the stored text if that call throws.
     */
    public String getPrice() {
        try {
            return CommanUtils.normalizeDecimalComma(price);
        } catch (Exception e) {
            e.printStackTrace();
            return price;
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getInStock() {
        return inStock;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock;
    }

    public String getStartTimePoint() {
        return startTimePoint;
    }

    public void setStartTimePoint(String startTimePoint) {
        this.startTimePoint = startTimePoint;
    }

    public String getEndTimePoint() {
        return endTimePoint;
    }

    public void setEndTimePoint(String endTimePoint) {
        this.endTimePoint = endTimePoint;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getIsPopular() {
        return isPopular;
    }

    public void setIsPopular(String isPopular) {
        this.isPopular = isPopular;
    }

    public String getIsProgress() {
        return isProgress;
    }

    public void setIsProgress(String isProgress) {
        this.isProgress = isProgress;
    }

    public int getPollFishPoint() {
        return pollFishPoint;
    }

    public void setPollFishPoint(int pollFishPoint) {
        this.pollFishPoint = pollFishPoint;
    }

    /**
     * An int, so an absent key or JSON null leaves 0. Gson accepts a quoted numeric string here,
     * but any non-numeric text makes the whole parse throw a JsonSyntaxException.
     */
    @SerializedName("pollfish_point")
    @Expose
    private int pollFishPoint;
    /**
     * Stored exactly as received, with no trimming or formatting applied to the group name on read
     * or write.
     */
    @SerializedName("telegram_group_name")
    @Expose
    private String telegramGroupName;

    public String getTelegramGroupName() {
        return telegramGroupName;
    }

    public void setTelegramGroupName(String telegramGroupName) {
        this.telegramGroupName = telegramGroupName;
    }

}
