/*
 * Declares the server endpoints as Retrofit methods, and Retrofit generates the implementation at
 * runtime. Each call becomes a form body built from the @Field pairs and is posted to the @POST
 * path, resolved against the base URL of the Retrofit instance that created it. Each method
 * returns an unexecuted Call, so nothing is sent until the caller runs execute() or enqueue(). A
 * Call can be run only once, so a retry needs clone(). The Gson converter parses each response
 * into the declared model type.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.AppCommonModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.CommonResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataObjectModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.WithdrawMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.contest.ContestResponseModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels.DiceOptionMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.dicemodels.DiceUpdateMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.scratchcardmodels.ScratchCardMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.spinwheelmodels.SpinWheelMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.treasuremodels.TreasureMainModel;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.websitevisitimodels.WebsiteVisitMainModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * This is interface class of api call
 * Every method is a form-encoded POST request
 */
public interface GetDataService {

    /**
     * Sends the credentials, device type and device token in one form. The answer is parsed into
     * DataObjectModel, the model shared by most account and mining calls here.
     */
    @FormUrlEncoded
    @POST("Login")
    Call<DataObjectModel> login(@Field("email") String email, @Field("password") String password,
                                      @Field("device_type") String deviceType,
                                      @Field("device_token") String deviceToken);

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments, and callers
     * must follow this exact order. A null argument drops that field from the body instead of
     * sending an empty value.
     */
    @FormUrlEncoded
    @POST("sign_up")
    Call<DataObjectModel> signUp(@Field("device_id") String device_id, @Field("device_type") String device_type,
                               @Field("email") String email, @Field("password") String password, @Field("device_token") String deviceToken, @Field("is_manual_email") String is_manual_email, @Field("referral_code") String referral_code);

    @FormUrlEncoded
    @POST("forgotPwd")
    Call<DataObjectModel> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("ContectUs")
    Call<DataObjectModel> contactUs(@Field("name") String name, @Field("email") String email, @Field("subject") String subject, @Field("message") String message);


    @FormUrlEncoded
    @POST("getHomeDetails")
    Call<DataObjectModel> getHomeDetails(@Field("user_id") String userId);

    /**
     * Flags such as is_manual_email travel as Strings, as they do in signUp, so the caller is
     * responsible for the true/false or 0/1 text.
     */
    @FormUrlEncoded
    @POST("fillDetail")
    Call<DataObjectModel> fillDetails(@Field("user_id") String userId, @Field("fname") String fname, @Field("lname") String lname,
                                     @Field("username") String userName, @Field("referral_code") String referral_code, @Field("country") String country, @Field("is_manual_email") String isManualEmail);

    @FormUrlEncoded
    @POST("ChangePassword")
    Call<DataObjectModel> changePassword(@Field("user_id") String userId,
                                        @Field("old_pwd") String oldPwd,
                                        @Field("new_pwd") String newPwd
    );

    @FormUrlEncoded
    @POST("UpdateProfile")
    Call<DataObjectModel> updateProfile(@Field("user_id") String userId, @Field("fname") String fname, @Field("lname") String lname,
                                       @Field("country") String country);

    @FormUrlEncoded
    @POST("notUpdate")
    Call<DataObjectModel> getNotUpdate(@Field("user_id") String userId);

    /**
     * The running total is sent as a String, so the caller chooses its number format. logout sends
     * the same total_amount field.
     */
    @FormUrlEncoded
    @POST("userCronForMining")
    Call<DataObjectModel> updateMiningAmount(@Field("user_id") String userId, @Field("total_amount") String totalAmount);

    @FormUrlEncoded
    @POST("turnOnMining")
    Call<DataObjectModel> turnOnMining(@Field("user_id") String userId);

    /**
     * Besides the id, this carries the current total_amount and a logout_type string in the same
     * form.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<DataObjectModel> logout(@Field("user_id") String userId, @Field("total_amount") String totalAmount, @Field("logout_type") String logoutType);

    @FormUrlEncoded
    @POST("getHistoryList")
    Call<DataObjectModel> getHistoryList(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getTeamMembers")
    Call<DataObjectModel> getTeamMembers(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("resendConfirm")
    Call<DataObjectModel> resendConfirmation(@Field("email") String email);

    /**
     * Carries two distinct ids, main_user_id and user_id. Passing them in the wrong order sends
     * each to the other field without any error.
     */
    @FormUrlEncoded
    @POST("pingNoti")
    Call<DataObjectModel> pingNotification(@Field("main_user_id") String mainUserId, @Field("user_id") String userId);

    /**
     * Scratch card, spin and dice rewards all send won_point as text, and each one parses its
     * answer into its own model type.
     */
    @FormUrlEncoded
    @POST("updateCouponPoint")
    Call<ScratchCardMainModel> updateCouponPoint(@Field("user_id") String userId, @Field("won_point") String wonPoint, @Field("type") String type);

    @FormUrlEncoded
    @POST("updateSpinPoint")
    Call<SpinWheelMainModel> updateSpinPoint(@Field("user_id") String userId, @Field("won_point") String wonPoint, @Field("type") String type);

    @FormUrlEncoded
    @POST("getLuckyDiceOption")
    Call<DiceOptionMainModel> getLuckyDiceOption(@Field("user_id") String userId);

    /**
     * Sends both the amount won and the amount staked (game_point) so the server receives the
     * outcome of one roll.
     */
    @FormUrlEncoded
    @POST("updateDiceRewardPoints")
    Call<DiceUpdateMainModel> updateDiceRewardPoints(@Field("user_id") String userId, @Field("won_point") String wonPoint, @Field("game_point") String gamePoint);

    @FormUrlEncoded
    @POST("updateTigerDragonPoint")
    Call<DataObjectModel> updateTigerDragonPoint(@Field("user_id") String userId, @Field("won_point") String wonPoint, @Field("bet_point") String betPoint);

    /**
     * Only the path string reaches the server, so the method can be renamed safely but
     * updateTraegerBoxPoint must stay as written.
     */
    @FormUrlEncoded
    @POST("updateTraegerBoxPoint")
    Call<TreasureMainModel> updateTreasureBoxPoint(@Field("user_id") String userId, @Field("won_point") String wonPoint);

    /**
     * planList, paymentWithCrypto, checkPaymentStatus and planPerches all parse into
     * CommonResponseModel, so that one model has to hold every one of their response shapes.
     */
    @FormUrlEncoded
    @POST("planList")
    Call<CommonResponseModel> getPlanList(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("paymentWithCrypto")
    Call<CommonResponseModel> payWithCrypto(@Field("user_id") String userId, @Field("plan_id") String planId);

    @FormUrlEncoded
    @POST("checkPaymentStatus")
    Call<CommonResponseModel> getPaymentStatus(@Field("user_id") String userId, @Field("plan_id") String planId);

    /**
     * is_purchase and is_restore are String flags. The store purchase id and its UTC time are
     * passed through as text without any parsing here.
     */
    @FormUrlEncoded
    @POST("planPerches")
    Call<CommonResponseModel> purchasePlan(@Field("user_id") String userId, @Field("plan_id") String planId, @Field("is_purchase") String isPurchase, @Field("is_restore") String isRestore, @Field("play_store_purchased_id") String playStorePurchasedId, @Field("play_store_purchased_utc_date_time") String playStorePurchasedUtcTime);

    @FormUrlEncoded
    @POST("contestList")
    Call<ContestResponseModel> getContestList(@Field("user_id") String userId);

    /**
     * Transaction history is parsed into ContestResponseModel, the same model the contest calls
     * use.
     */
    @FormUrlEncoded
    @POST("transectionHistory")
    Call<ContestResponseModel> getTransactionHistory(@Field("user_id") String userId);

    /**
     * Reports website-visit points and parses the reply into WebsiteVisitMainModel.
     */
    @FormUrlEncoded
    @POST("updateWebsiteVisitPoint")
    Call<WebsiteVisitMainModel> updateWebsiteVisitPoint(@Field("user_id") String userId, @Field("won_point") String wonPoint);

    @FormUrlEncoded
    @POST("getWithdrowDetails")
    Call<WithdrawMainModel> getWithdrawDetails(@Field("user_id") String userId);

    /**
     * The wallet address and point amount are sent as plain text. Any checks on them happen before
     * the call or on the server.
     */
    @FormUrlEncoded
    @POST("withdrowPoint")
    Call<AppCommonModel> withdrawPoint(@Field("user_id") String userId, @Field("wallet_address") String walletAddress, @Field("point") String point);

    @FormUrlEncoded
    @POST("withdrowHistory")
    Call<AppCommonModel> getWithdrawHistory(@Field("user_id") String userId);

    /**
     * page is a String, so paging is driven by the caller, which must ask for each page in turn.
     */
    @FormUrlEncoded
    @POST("winnersHistory")
    Call<ContestResponseModel> getWinnersHistory(@Field("user_id") String userId, @Field("type") String type, @Field("page") String page);

    /**
     * total_ticket is the number of tickets taken in the contest, sent as text.
     */
    @FormUrlEncoded
    @POST("joinContest")
    Call<ContestResponseModel> joinContest(@Field("user_id") String userId, @Field("contest_id") String contestId, @Field("total_ticket") String totalTicket);

    @FormUrlEncoded
    @POST("winContestList")
    Call<ContestResponseModel> getWinContestList(@Field("user_id") String userId);

    /**
     * The path is claimPrice while the method is claimPrize. Only the path string matters on the
     * wire.
     */
    @FormUrlEncoded
    @POST("claimPrice")
    Call<ContestResponseModel> claimPrize(@Field("user_id") String userId, @Field("win_id") String winId);

}
