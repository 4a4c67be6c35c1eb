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

import telrenex.is0;
import telrenex.it0;
import telrenex.kt0;
import telrenex.st0;

/**
 * This is interface class of api call
 * Every method is a form-encoded POST request
 */
public interface GetDataService {

    @kt0
    @st0("Login")
    is0<DataObjectModel> login(@it0("email") String email, @it0("password") String password,
                                      @it0("device_type") String deviceType,
                                      @it0("device_token") String deviceToken);

    @kt0
    @st0("sign_up")
    is0<DataObjectModel> signUp(@it0("device_id") String device_id, @it0("device_type") String device_type,
                               @it0("email") String email, @it0("password") String password, @it0("device_token") String deviceToken, @it0("is_manual_email") String is_manual_email, @it0("referral_code") String referral_code);

    @kt0
    @st0("forgotPwd")
    is0<DataObjectModel> forgotPassword(@it0("email") String email);

    @kt0
    @st0("ContectUs")
    is0<DataObjectModel> contactUs(@it0("name") String name, @it0("email") String email, @it0("subject") String subject, @it0("message") String message);


    @kt0
    @st0("getHomeDetails")
    is0<DataObjectModel> getHomeDetails(@it0("user_id") String userId);

    @kt0
    @st0("fillDetail")
    is0<DataObjectModel> fillDetails(@it0("user_id") String userId, @it0("fname") String fname, @it0("lname") String lname,
                                     @it0("username") String userName, @it0("referral_code") String referral_code, @it0("country") String country, @it0("is_manual_email") String isManualEmail);

    @kt0
    @st0("ChangePassword")
    is0<DataObjectModel> changePassword(@it0("user_id") String userId,
                                        @it0("old_pwd") String oldPwd,
                                        @it0("new_pwd") String newPwd
    );

    @kt0
    @st0("UpdateProfile")
    is0<DataObjectModel> updateProfile(@it0("user_id") String userId, @it0("fname") String fname, @it0("lname") String lname,
                                       @it0("country") String country);

    @kt0
    @st0("notUpdate")
    is0<DataObjectModel> getNotUpdate(@it0("user_id") String userId);

    @kt0
    @st0("userCronForMining")
    is0<DataObjectModel> updateMiningAmount(@it0("user_id") String userId, @it0("total_amount") String totalAmount);

    @kt0
    @st0("turnOnMining")
    is0<DataObjectModel> turnOnMining(@it0("user_id") String userId);

    @kt0
    @st0("logout")
    is0<DataObjectModel> logout(@it0("user_id") String userId, @it0("total_amount") String totalAmount, @it0("logout_type") String logoutType);

    @kt0
    @st0("getHistoryList")
    is0<DataObjectModel> getHistoryList(@it0("user_id") String userId);

    @kt0
    @st0("getTeamMembers")
    is0<DataObjectModel> getTeamMembers(@it0("user_id") String userId);

    @kt0
    @st0("resendConfirm")
    is0<DataObjectModel> resendConfirmation(@it0("email") String email);

    @kt0
    @st0("pingNoti")
    is0<DataObjectModel> pingNotification(@it0("main_user_id") String mainUserId, @it0("user_id") String userId);

    @kt0
    @st0("updateCouponPoint")
    is0<ScratchCardMainModel> updateCouponPoint(@it0("user_id") String userId, @it0("won_point") String wonPoint, @it0("type") String type);

    @kt0
    @st0("updateSpinPoint")
    is0<SpinWheelMainModel> updateSpinPoint(@it0("user_id") String userId, @it0("won_point") String wonPoint, @it0("type") String type);

    @kt0
    @st0("getLuckyDiceOption")
    is0<DiceOptionMainModel> getLuckyDiceOption(@it0("user_id") String userId);

    @kt0
    @st0("updateDiceRewardPoints")
    is0<DiceUpdateMainModel> updateDiceRewardPoints(@it0("user_id") String userId, @it0("won_point") String wonPoint, @it0("game_point") String gamePoint);

    @kt0
    @st0("updateTigerDragonPoint")
    is0<DataObjectModel> updateTigerDragonPoint(@it0("user_id") String userId, @it0("won_point") String wonPoint, @it0("bet_point") String betPoint);

    @kt0
    @st0("updateTraegerBoxPoint")
    is0<TreasureMainModel> updateTreasureBoxPoint(@it0("user_id") String userId, @it0("won_point") String wonPoint);

    @kt0
    @st0("planList")
    is0<CommonResponseModel> getPlanList(@it0("user_id") String userId);

    @kt0
    @st0("paymentWithCrypto")
    is0<CommonResponseModel> payWithCrypto(@it0("user_id") String userId, @it0("plan_id") String planId);

    @kt0
    @st0("checkPaymentStatus")
    is0<CommonResponseModel> getPaymentStatus(@it0("user_id") String userId, @it0("plan_id") String planId);

    @kt0
    @st0("planPerches")
    is0<CommonResponseModel> purchasePlan(@it0("user_id") String userId, @it0("plan_id") String planId, @it0("is_purchase") String isPurchase, @it0("is_restore") String isRestore, @it0("play_store_purchased_id") String playStorePurchasedId, @it0("play_store_purchased_utc_date_time") String playStorePurchasedUtcTime);

    @kt0
    @st0("contestList")
    is0<ContestResponseModel> getContestList(@it0("user_id") String userId);

    @kt0
    @st0("transectionHistory")
    is0<ContestResponseModel> getTransactionHistory(@it0("user_id") String userId);

    @kt0
    @st0("updateWebsiteVisitPoint")
    is0<WebsiteVisitMainModel> updateWebsiteVisitPoint(@it0("user_id") String userId, @it0("won_point") String wonPoint);

    @kt0
    @st0("getWithdrowDetails")
    is0<WithdrawMainModel> getWithdrawDetails(@it0("user_id") String userId);

    @kt0
    @st0("withdrowPoint")
    is0<AppCommonModel> withdrawPoint(@it0("user_id") String userId, @it0("wallet_address") String walletAddress, @it0("point") String point);

    @kt0
    @st0("withdrowHistory")
    is0<AppCommonModel> getWithdrawHistory(@it0("user_id") String userId);

    @kt0
    @st0("winnersHistory")
    is0<ContestResponseModel> getWinnersHistory(@it0("user_id") String userId, @it0("type") String type, @it0("page") String page);

    @kt0
    @st0("joinContest")
    is0<ContestResponseModel> joinContest(@it0("user_id") String userId, @it0("contest_id") String contestId, @it0("total_ticket") String totalTicket);

    @kt0
    @st0("winContestList")
    is0<ContestResponseModel> getWinContestList(@it0("user_id") String userId);

    @kt0
    @st0("claimPrice")
    is0<ContestResponseModel> claimPrize(@it0("user_id") String userId, @it0("win_id") String winId);

}
