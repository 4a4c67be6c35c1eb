/*
 * Picks the ad network and ad unit id for one ad request and returns them in a new
 * AdvertiseDataModelClass. Account type "1" means the F network (primary config), "2" the G
 * network (secondary config), "3" the qureka ad and "0" a built-in default id. Except for
 * resolveFallbackAdvertise, which reads only the F interstitial id, each method first reads the ad
 * source string under ConstantsClass.advertiseAvailableKey. Empty or "1" lets the stored priority
 * string ("G", "F", "G,F" or "F,G", ignoring case) choose the network, "2" selects qureka, and
 * anything else ends in a default. The methods differ only in which id they read from each config,
 * and all input comes from CommonSharedPreferences at call time.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import android.util.Log;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.Logger;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;

/**
 * Has only static methods and no fields, so nothing carries over between calls and they can run in
 * any order. Each result is built from whatever is stored when the call is made. The caller owns
 * the returned model and can change it without affecting later results.
 */
public class AdvertiseResolver {

    /**
     * Chooses an interstitial id. With ad source empty or "1", "G" needs a G interstitial id, "F"
     * needs an F one, and "G,F" or "F,G" needs either, trying the first-named network first. For
     * example, priority "F,G" with no F id but G id "x" enters the F,G branch through the G half
     * of its condition and returns account type "2" with id "x". Priority "G, F" with a space
     * matches no branch, because equalsIgnoreCase ignores only case, so it reaches the last else
     * and, unless the source is "2", gets the default.
     */
    public static AdvertiseDataModelClass resolveAdvertise() {
        // A new model is built per call and only the fields set on the chosen path carry values;
        // for example, the qureka result here sets no addSize.
        AdvertiseDataModelClass currentAdvertiseDataModelObject = new AdvertiseDataModelClass();

        // Declared outside the branches but used only in the G branch; the other branches keep
        // their own local adId.
        String secondaryInterstitialId = "";

        // An empty ad source or source "1" follows the network order stored in the advertise model
        if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("G") && (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId())))) {
            // Only the "G" network is configured

            try {
                // Repeats the outer check inside the try, so an exception thrown while reading the
                // config is swallowed and leaves the id empty, giving the default result instead
                // of propagating.
                if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId())) {
                    secondaryInterstitialId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId();
                }
            } catch (Exception ignored){

            }

            // Since the outer condition already required a G interstitial id, this is empty only
            // when the guarded read above did not assign, for example because it threw.
            if (!secondaryInterstitialId.equalsIgnoreCase("")) {
                // "2" marks the G network in every method of this class, whatever the local flag
                // values.
                currentAdvertiseDataModelObject.setAccountType("2");
                currentAdvertiseDataModelObject.setId(secondaryInterstitialId);
                currentAdvertiseDataModelObject.setAccountNo("");

                // These three calls log the chosen account type, id and account number at error
                // level under tag "GetInt" on every successful network pick; the default and
                // qureka results are not logged this way.
                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // The default result in this method sets no addSize, unlike the type-based and
                // secondary methods.
                currentAdvertiseDataModelObject.setAccountType("0");
                // Fixed id used whenever a configured branch ends without an id; account type "0"
                // tells this result apart from any id taken from the stored model.
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("F") && (CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId())))) {
            // Only the "F" network is configured

            String adId = "";
            try {
                // The same guarded read as the G branch, but against the primary config; a thrown
                // read stays inside the try and leaves adId empty.
                if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId())) {
                    adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId();
                }
            } catch (Exception ignored){

            }

            // The outer condition already required an F interstitial id, so this fails only when
            // the read in the try did not assign.
            if (!adId.equalsIgnoreCase("")) {
                // "1" marks the F network in every method of this class.
                currentAdvertiseDataModelObject.setAccountType("1");
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Same default as the G branch, reached when the F read left the id empty.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("G,F") && ((CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId()))) || (CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId()))))) {
            // "G" first, "F" as fallback

            String adId = "";
            // In this method flag 1 means the G id was taken and 0 means F; the value matters only
            // once adId is non-empty.
            int networkFlag = 0;
            try {
                // G is tried first and F is consulted only when G has no interstitial id. Example:
                // G "g1" and F "f1" both set give id "g1" and account type "2".
                if (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId()))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId();
                    } catch (Exception ignored){

                    }
                    // Runs even if the read just above threw, but adId is then empty, so the
                    // default wins and the flag is never looked at.
                    networkFlag = 1;
                } else if ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId())))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId();
                    } catch (Exception ignored){

                    }
                    // Keeps 0 for F so the check below picks account type "1".
                    networkFlag = 0;
                }

            } catch (Exception ignored){
            }
            // The outer condition guarantees one of the two ids passed, so this is empty only if a
            // read or a check inside the try threw.
            if (!adId.equalsIgnoreCase("")) {
                // Any non-zero flag means G here and gives "2".
                if (networkFlag != 0) {
                    currentAdvertiseDataModelObject.setAccountType("2");
                } else {
                    currentAdvertiseDataModelObject.setAccountType("1");
                }
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Default when the G,F selection produced no id.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("F,G") && ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId()))) || (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId()))))) {
            // "F" first, "G" as fallback
            String adId = "";
            // Same flag meaning as the G,F branch above: 0 for F, 1 for G.
            int networkFlag = 0;

            try {
                // F is tried first here. Example: F "f1" and G "g1" give "f1" with account type
                // "1"; with F unset, "g1" with "2".
                if ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId())))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId();
                    } catch (Exception ignored){

                    }
                    networkFlag = 0;
                } else if (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId()))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getInterstitialId();
                    } catch (Exception ignored){

                    }
                    // Marks G so account type "2" is set below.
                    networkFlag = 1;
                }

            } catch (Exception ignored){
            }

            // As in the other branches, only a thrown read or check can leave the id empty here.
            if (!adId.equalsIgnoreCase("")) {
                if (networkFlag != 0) {
                    currentAdvertiseDataModelObject.setAccountType("2");
                } else {
                    currentAdvertiseDataModelObject.setAccountType("1");
                }
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Default when the F,G selection produced no id.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else {
            // Reached when the ad source is something other than empty or "1", or when it is one
            // of those but no branch matched, such as priority "NA", an unknown priority, or a
            // named network without an interstitial id. Only "2" reaches qureka; any other source
            // value goes to the defaults below.
            if ((!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("2"))) {
                // Ad source "2" selects the qureka ad
                currentAdvertiseDataModelObject.setAccountType("3");
                // The literal "qureka" is the id; no stored config is read for this result.
                currentAdvertiseDataModelObject.setId("qureka");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            } else if (CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && !CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("NA")) {
                // No usable configuration: fall back to account type 0 with the default id

                currentAdvertiseDataModelObject.setAccountType("0");
                // A different fixed id from the interstitial default used above, paired here with
                // addSize "1".
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/6300978111");
                // Set on this default, though the configured branches of this method leave addSize
                // unset.
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            } else {
                // No usable configuration: fall back to account type 0 with the default id

                currentAdvertiseDataModelObject.setAccountType("0");
                // Same result as the branch above, so in this method the priority check just above
                // does not change the outcome.
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/6300978111");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        }
    }

    /**
     * Reads only the F interstitial id and checks neither the ad source key nor the priority
     * string, so it can return an F id even when the source is "2" or the priority is "G".
     */
    public static AdvertiseDataModelClass resolveFallbackAdvertise() {
        // A fresh model each call; as in resolveAdvertise, none of its results set addSize.
        AdvertiseDataModelClass currentAdvertiseDataModelObject = new AdvertiseDataModelClass();

        {
            // Always uses the "F" network id

            String adId = "";
            // The whole getter chain is inside the try: a null stored model or a null primary
            // config raises a NullPointerException here, which is swallowed and leaves adId empty,
            // giving the default.
            try {
                if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId())) {
                    adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getInterstitialId();
                }
            } catch (Exception ignored) {

            }
            // Non-empty only when the guarded read above both passed its check and assigned.
            if (!adId.equalsIgnoreCase("")) {
                // Same F marker, "1", as the other methods.
                currentAdvertiseDataModelObject.setAccountType("1");
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // No usable id: fall back to account type 0 with the default id
                currentAdvertiseDataModelObject.setAccountType("0");
                // Same interstitial default id as resolveAdvertise, with account type "0".
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        }
    }

    /**
     * Resolves a native id by ad type. A network qualifies when either of its two native ids is
     * set, so the id for the requested type may still be missing. In that case the result is the
     * default, not the other type. For example, with order "G", type 2, and only a G native banner
     * id, the result is account type "0" with the default id.
     */
    public static AdvertiseDataModelClass resolveAdvertiseForType(int adType) {
        // A value of 2 picks the network's native id, any other value its native banner id
        AdvertiseDataModelClass currentAdvertiseDataModelObject = new AdvertiseDataModelClass();

        // The ad source and priority gates are the same as in resolveAdvertise; only the
        // per-network check changes to the native id pair.
        if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("G") && (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId())))) {
            // Only the "G" network is configured
            Logger.logInfo("16/05", "Entered Debug");
            // Starts empty so that a missing native id or a swallowed exception selects the default
            // id.
            String adId = "";

            // Only the id reads are guarded; a thrown read leaves adId empty and leads to the
            // default.
            try {
                // Only exactly 2 reads the native id. Any other value, including 0 or a
                // negative number, reads the native banner id.
                if (adType == 2) {
                    // Checked before assigning, so a value rejected by isEmptyOrZero is never
                    // copied into adId and the result falls to the default.
                    if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId())) {
                        adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId();
                    }
                } else if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId())) {
                    // Any adType other than 2 uses the native banner id. Example: adType 1 with G
                    // native banner id "nb" gives "nb" with account type "2".
                    adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId();
                }
            } catch (Exception ignored) {

            }

            // Non-empty only when the requested kind of id was set for G and read without
            // throwing.
            if (!adId.equalsIgnoreCase("")) {
                // G marker "2". Unlike resolveAdvertise, this method sets addSize "1" on every
                // result except qureka.
                currentAdvertiseDataModelObject.setAccountType("2");
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Used when the requested type has no id, even though the other type of the same
                // network has one.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("F") && (CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId())))) {
            // Only the "F" network is configured
            Logger.logInfo("16/05", "2");
            // Starts empty so that the default is chosen when the requested F id is missing.
            String adId = "";

            try {
                // As in the G branch, only 2 selects the native id.
                if (adType == 2) {
                    // For adType 2, only the F native id is considered; the F native banner id is
                    // not used in its place.
                    if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId())) {
                        adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId();
                    }
                } else if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId())) {
                    adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId();
                }
            } catch (Exception ignored) {

            }
            // Empty means the requested type has no F id or its read threw.
            if (!adId.equalsIgnoreCase("")) {
                // F marker "1", with addSize "1" as on all non-qureka results here.
                currentAdvertiseDataModelObject.setAccountType("1");
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Default for an F network that has only the other kind of native id.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("G,F") && ((CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId()))) || (CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId()))))) {
            // "G" first, "F" as fallback
            Logger.logInfo("16/05", "3");

            String adId = "";
            // The flag has the opposite meaning from resolveAdvertise: here 0 means G and 1 means
            // F. The account types that result are the same, "2" for G and "1" for F.
            int networkFlag = 0;

            // Unlike resolveAdvertise, these selection checks are outside any try and only the id
            // reads inside are guarded. G is picked whenever either G native id passes the check.
            if (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId()))) {
                try {
                    if (adType == 2) {
                        if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId())) {
                            adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId();
                        }
                    } else if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId())) {
                        adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId();
                    }
                } catch (Exception ignored) {

                }
                // Marks G, giving account type "2" below.
                networkFlag = 0;
            } else if ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId())))) {
                // Traces the case where G has neither native id and F is used instead.
                Logger.logInfo("16/05", "4");
                try {
                    if (adType == 2) {
                        if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId())) {
                            adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId();
                        }
                    } else if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId())) {
                        adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId();
                    }
                } catch (Exception ignored) {

                }
                // Marks F, giving account type "1" below.
                networkFlag = 1;
            }
            // Empty when the chosen network lacks the requested type. For example, with order
            // "G,F", type 2, a G that has only a native banner id, and an F that has a native
            // id, G is chosen, the id stays empty, and the default is returned.
            if (!adId.equalsIgnoreCase("")) {

                currentAdvertiseDataModelObject.setId(adId);
                Logger.logInfo("16/05", "5");

                // Flag 1 (F) gives "1" and flag 0 (G) gives "2".
                if (networkFlag != 0) {
                    currentAdvertiseDataModelObject.setAccountType("1");
                } else {
                    currentAdvertiseDataModelObject.setAccountType("2");
                }
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Default when the chosen network lacked the requested kind of native id or a read
                // threw.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("F,G") && ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId()))) || (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId()))))) {
            // "F" first, "G" as fallback
            Logger.logInfo("16/05", "7");

            String adId = "";
            // Same flag meaning as the G,F branch above: 1 for F, 0 for G.
            int networkFlag = 0;

            // F wins when either F native id is set, even if the requested type is missing. G is
            // never tried in that case.
            if ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId())))) {
                try {
                    if (adType == 2) {
                        if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId())) {
                            adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeId();
                        }
                    } else if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId())) {
                        adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getNativeBannerId();
                    }
                } catch (Exception ignored) {

                }
                // Marks F, giving account type "1" below.
                networkFlag = 1;
            } else {
                // Reached only when F has neither native id; the outer condition then requires G
                // to have one, so this check holds.
                if (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId()) || !CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId()))) {
                    Logger.logInfo("16/05", "8");
                    try {
                        if (adType == 2) {
                            if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId())) {
                                adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeId();
                            }
                        } else if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId())) {
                            adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getNativeBannerId();
                        }
                    } catch (Exception ignored) {

                    }
                }
                // Assigned after the inner if, so it applies whether or not G qualified; if adId
                // stayed empty the flag is not used.
                networkFlag = 0;
            }
            // Empty when the chosen network lacks the requested type or a read threw. The other
            // network is not tried.
            if (!adId.equalsIgnoreCase("")) {

                currentAdvertiseDataModelObject.setId(adId);

                // Non-zero means F and gives "1"; zero means G and gives "2".
                if (networkFlag != 0) {
                    currentAdvertiseDataModelObject.setAccountType("1");
                } else {
                    currentAdvertiseDataModelObject.setAccountType("2");
                }
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Default; the other network is not tried once one was chosen.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else {
            // Same ad source "2" rule as resolveAdvertise; the qureka result has no addSize.
            if ((!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("2"))) {
                // Ad source "2" selects the qureka ad
                Logger.logInfo("16/05", "9");
                currentAdvertiseDataModelObject.setAccountType("3");
                currentAdvertiseDataModelObject.setId("qureka");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            } else if (CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && !CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("NA")) {
                // Taken when a stored model has a non-empty priority other than "NA" but no branch
                // matched. Example: ad source "1", priority "G" and G with no native ids. Unlike
                // the other two methods, this path uses a different fixed id from the path below.
                Logger.logInfo("16/05", "11");
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/2247696110");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            } else {
                // Reached when there is no stored model, its priority is empty, or it is "NA"
                // (ignoring case).
                Logger.logInfo("16/05", "10");
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/6300978111");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        }
    }

    /**
     * Chooses a banner-slot id: G contributes its banner id and F its small native banner id. Each
     * network qualifies on that single id, and the selection below checks the same id, so fallback
     * between networks works as in resolveAdvertise. Example: priority "G,F", G banner unset and F
     * small native banner "s1" give "s1", account type "1" and addSize "1".
     */
    public static AdvertiseDataModelClass resolveSecondaryAdvertise() {
        AdvertiseDataModelClass currentAdvertiseDataModelObject = new AdvertiseDataModelClass();

        // The G branch qualifies only on the G banner id; a G with only native ids falls through
        // to the later branches.
        if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("G") && (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId())))) {
            // Only the "G" network is configured

            Logger.logInfo("16/05", "Entered Banner");
            String adId = "";
            try {
                // A guarded read; a thrown exception leaves adId empty and gives the default.
                if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId())) {
                    adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId();
                }
            } catch (Exception ignored) {

            }
            if (!adId.equalsIgnoreCase("")) {
                // G marker "2"; addSize "1" is set on every non-qureka result of this method.
                currentAdvertiseDataModelObject.setAccountType("2");
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("F") && (CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId())))) {
            // Only the "F" network is configured

            String adId = "";

            try {
                // F uses its small native banner id here, not a banner id.
                if (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId())) {
                    adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId();
                }
            } catch (Exception ignored) {

            }
            if (!adId.equalsIgnoreCase("")) {
                // F marker "1".
                currentAdvertiseDataModelObject.setAccountType("1");
                currentAdvertiseDataModelObject.setId(adId);
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Default when the F read left the id empty.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("G,F") && ((CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId()))) || (CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId()))))) {
            // "G" first, "F" as fallback

            String adId = "";
            // The flag means the same as in resolveAdvertiseForType and the opposite of
            // resolveAdvertise: 0 for G, 1 for F.
            int networkFlag = 0;

            try {
                // G is tried first. Unlike resolveAdvertiseForType, these selection checks are
                // inside the outer try, so an exception from them also ends in the default.
                if (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId()))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId();
                    } catch (Exception ignored) {

                    }
                    // Marks G, giving account type "2".
                    networkFlag = 0;
                } else if ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId())))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId();
                    } catch (Exception ignored) {

                    }
                    // Marks F, giving account type "1".
                    networkFlag = 1;

                }

            } catch (Exception ignored) {
            }
            if (!adId.equalsIgnoreCase("")) {
                currentAdvertiseDataModelObject.setId(adId);
                // Non-zero means F and gives "1"; zero means G and gives "2".
                if (networkFlag != 0) {

                    currentAdvertiseDataModelObject.setAccountType("1");
                } else {
                    currentAdvertiseDataModelObject.setAccountType("2");
                }

                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Same fallback id as the configured branches of the other methods, here with
                // addSize "1".
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else if ((CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) || (!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("1"))) && CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("F,G") && ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId()))) || (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId()))))) {
            // "F" first, "G" as fallback

            String adId = "";
            // Same flag meaning as the G,F branch: 1 for F, 0 for G.
            int networkFlag = 0;

            try {
                // F is tried first. Example: F "s1" and G "b1" give "s1" with account type "1";
                // with F unset, "b1" with "2".
                if ((CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId())))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getPrimaryConfig().getSmallNativeBannerId();
                    } catch (Exception ignored) {

                    }
                    // Marks F.
                    networkFlag = 1;
                } else if (CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig() != null && (!CommanUtils.isEmptyOrZero(CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId()))) {
                    try {
                        adId = CommonSharedPreferences.getAdvertiseModel().getSecondaryConfig().getBannerId();
                    } catch (Exception ignored) {

                    }
                    // Marks G.
                    networkFlag = 0;
                }

            } catch (Exception ignored) {
            }
            // The outer condition guarantees one id passed, so this is empty only if something
            // inside the try threw.
            if (!adId.equalsIgnoreCase("")) {
                currentAdvertiseDataModelObject.setId(adId);
                if (networkFlag != 0) {
                    currentAdvertiseDataModelObject.setAccountType("1");
                } else {
                    currentAdvertiseDataModelObject.setAccountType("2");
                }

                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");

                Log.e("GetInt", "Int AccountType  " + currentAdvertiseDataModelObject.getAccountType());
                Log.e("GetInt", "Int AdsId  " + currentAdvertiseDataModelObject.getId());
                Log.e("GetInt", "Int AccountNo  " + currentAdvertiseDataModelObject.getAccountNo());
                return currentAdvertiseDataModelObject;
            } else {
                // Default when the F,G selection produced no id.
                currentAdvertiseDataModelObject.setAccountType("0");
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/1033173712");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        } else {
            // Same ad source "2" rule as the other methods; qureka is returned without addSize.
            if ((!CommanUtils.isEmptyValue(CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey)) && CommonSharedPreferences.getStringPref(ConstantsClass.advertiseAvailableKey).equalsIgnoreCase("2"))) {
                // Ad source "2" selects the qureka ad
                currentAdvertiseDataModelObject.setAccountType("3");
                currentAdvertiseDataModelObject.setId("qureka");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            } else if (CommonSharedPreferences.getAdvertiseModel() != null && !CommanUtils.isEmptyValue(CommonSharedPreferences.getAdvertiseModel().getPriority()) && !CommonSharedPreferences.getAdvertiseModel().getPriority().equalsIgnoreCase("NA")) {
                // No usable configuration: fall back to account type 0 with the default id

                currentAdvertiseDataModelObject.setAccountType("0");
                // Same fixed id as the last defaults of resolveAdvertise.
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/6300978111");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            } else {
                // No usable configuration: fall back to account type 0 with the default id

                currentAdvertiseDataModelObject.setAccountType("0");
                // Same result as the branch above, as in resolveAdvertise; only
                // resolveAdvertiseForType gives these two paths different ids.
                currentAdvertiseDataModelObject.setId("ca-app-pub-3940256099942544/6300978111");
                currentAdvertiseDataModelObject.setAddSize("1");
                currentAdvertiseDataModelObject.setAccountNo("");
                return currentAdvertiseDataModelObject;
            }
        }
    }

}
