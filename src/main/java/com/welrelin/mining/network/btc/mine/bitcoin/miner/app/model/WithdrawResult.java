/*
 * Carries the payload of a withdraw response: balance, minimum withdraw amount, texts for the
 * screen, bonus lines, a mining-complete flag and recent withdraw entries. Gson fills it from the
 * Result object of WithdrawMainModel, and screens read it through getters.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WithdrawResult {

    @SerializedName("bonus_points")
    @Expose
    private List<String> bonusPoints = null;
    @SerializedName("current_balance")
    @Expose
    private String currentBalance;
    @SerializedName("is_mining_complate")
    @Expose
    private int isMiningComplate;
    @SerializedName("is_withdorw")
    @Expose
    private String isWithdraw;
    @SerializedName("minimum_withdrow")
    @Expose
    private String minimumWithdrow;

    /**
     * Because the field is declared as ArrayList, Gson builds an ArrayList of WithdrawRecentModel
     * entries, one per JSON array element; an absent key leaves it null.
     */
    @SerializedName("recentWithdrow")
    @Expose
    private ArrayList<WithdrawRecentModel> recentWithdrow;

    @SerializedName("withdraw_text")
    @Expose
    private String withdrawText;

    @SerializedName("withdrow_button_text")
    @Expose
    private String withdrowButtonText;


    public List<String> getBonusPoints() {
        return bonusPoints;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public int getIsMiningComplate() {
        return isMiningComplate;
    }


    public String getIsWithdraw() {
        return isWithdraw;
    }

    public String getMinimumWithdrow() {
        return minimumWithdrow;
    }

    public ArrayList<WithdrawRecentModel> getRecentWithdrow() {
        return recentWithdrow;
    }

    public String getWithdrawText() {
        return withdrawText;
    }

    public String getWithdrowButtonText() {
        return withdrowButtonText;
    }

    public void setBonusPoints(List<String> bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setIsMiningComplate(int isMiningComplate) {
        this.isMiningComplate = isMiningComplate;
    }

    public void setIsWithdraw(String isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public void setMinimumWithdrow(String minimumWithdrow) {
        this.minimumWithdrow = minimumWithdrow;
    }

    public void setRecentWithdrow(ArrayList<WithdrawRecentModel> recentWithdrow) {
        this.recentWithdrow = recentWithdrow;
    }

    public void setWithdrawText(String withdrawText) {
        this.withdrawText = withdrawText;
    }

    public void setWithdrowButtonText(String withdrowButtonText) {
        this.withdrowButtonText = withdrowButtonText;
    }
}
