/*
 * Persists app settings and model objects in one private SharedPreferences file, reached through
 * the application context. The free plan, the login object and the ad priority config are stored
 * as Gson JSON strings under fixed keys and read back by parsing them, which yields null when
 * nothing is stored or parsing fails. Typed getters fall back to false, 0, 0f or an empty string
 * for absent keys, and every setter writes synchronously with commit.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule.AdPriorityConfig;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.DataModel;
import com.google.gson.Gson;

public class CommonSharedPreferences {

    public static String withdrawFlagKey = "isWithdraw";
    public static boolean saveFreePlan(DataModel freePlan) {
        String json = new Gson().toJson(freePlan);
        // commit writes synchronously, and its boolean result, true on success, is returned to the
        // caller.
        return getPreferences().edit().putString("FREE_PLAN_OBJ", json).commit();
    }
    public static DataModel getFreePlan() {
        DataModel freePlan = null;
        try {
            // Gson yields null for the empty default string, so an unsaved plan returns null;
            // malformed JSON also ends in null through the catch.
            freePlan =
                    new Gson().fromJson(getPreferences().getString("FREE_PLAN_OBJ", ""), DataModel.class);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return freePlan;
    }
    public static boolean saveLoginObject(DataModel loginObject) {
        String json = new Gson().toJson(loginObject);
        return getPreferences().edit().putString("LOGIN_OBJECT", json).commit();
    }

    public static DataModel getLoginObject() {
        DataModel loginObject = null;
        try {
            loginObject =
                    new Gson().fromJson(getPreferences().getString("LOGIN_OBJECT", ""), DataModel.class);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return loginObject;
    }


    /**
     * Every accessor goes through this method, so all keys share the same private file.
     */
    private static SharedPreferences getPreferences()
    {
        return BitcoinMiningClass.getAppContext().getSharedPreferences
                ("Dogecoin_Mining", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(String key)
    {
        // String.valueOf turns a null key into the literal key "null" instead of failing.
        return getPreferences().getBoolean(String.valueOf(key), false);
    }

    public static Float getFloatPref(String key)
    {
        return getPreferences().getFloat(key, 0f);
    }

    public static AdPriorityConfig getAdvertiseModel() {
        AdPriorityConfig advertiseModel = null;
        try {
            advertiseModel =
                    new Gson().fromJson(getPreferences().getString("AdvertiseObject", ""), AdPriorityConfig.class);
        } catch (Exception pE) {
            pE.printStackTrace();
            Log.d("6596", "Exception - " + pE.getMessage());

        }
        return advertiseModel;
    }

    public static int getIntPref(String key)
    {
        return getPreferences().getInt(String.valueOf(key), 0);
    }

    public static String getStringPref(String key)
    {
        // Returns an empty string for an absent key, and also when reading throws, for example
        // when the key holds a non-string value.
        try {
            return getPreferences().getString(key, "");
        } catch (Exception pE) {
            return "";

        }
    }


    public static boolean saveAdvertiseModel(AdPriorityConfig advertiseModel) {
        String json = new Gson().toJson(advertiseModel);
        return getPreferences().edit().putString("AdvertiseObject", json).commit();
    }


    public static void setBooleanPref(String key, boolean value)
    {
        getPreferences().edit().putBoolean(String.valueOf(key), value).commit();
    }

    public static void setFloatPref(String key, Float value)
    {
        // The Float is unboxed for putFloat, so passing null throws.
        getPreferences().edit().putFloat(key, value).commit();
    }



    public static void setIntPref(String key, int value)
    {
        getPreferences().edit().putInt(String.valueOf(key), value).commit();
    }


    public static void setStringPref(String key, String value)
    {
        getPreferences().edit().putString(key, value).commit();
    }

}
