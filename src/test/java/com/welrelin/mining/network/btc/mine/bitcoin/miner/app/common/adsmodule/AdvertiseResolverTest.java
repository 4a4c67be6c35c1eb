package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.adsmodule;

import static org.junit.Assert.assertEquals;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommonSharedPreferences;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.model.adsmodels.AdvertiseDataModelClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AdvertiseResolver picks the network and id by the stored priority and the ad source flag.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseResolverTest {

    private static void store(String source, String priority, String facebookInterstitial, String googleInterstitial) {
        CommonSharedPreferences.setStringPref(ConstantsClass.advertiseAvailableKey, source);
        AdIdConfig facebook = new AdIdConfig();
        facebook.setInterstitialId(facebookInterstitial);
        facebook.setNativeId("f-n");
        facebook.setNativeBannerId("f-nb");
        facebook.setSmallNativeBannerId("f-snb");
        AdOpenIdConfig google = new AdOpenIdConfig();
        google.setInterstitialId(googleInterstitial);
        google.setNativeId("g-n");
        google.setNativeBannerId("g-nb");
        google.setBannerId("g-b");
        AdPriorityConfig config = new AdPriorityConfig();
        config.setPriority(priority);
        config.setPrimaryConfig(facebook);
        config.setSecondaryConfig(google);
        CommonSharedPreferences.saveAdvertiseModel(config);
    }

    private static String interstitial() {
        AdvertiseDataModelClass result = AdvertiseResolver.resolveAdvertise();
        return result.getAccountType() + " " + result.getId();
    }

    @Test
    public void interstitialFollowsThePriority() {
        store("1", "G", "f-i", "g-i");
        assertEquals("2 g-i", interstitial());
        store("", "F", "f-i", "g-i");
        assertEquals("1 f-i", interstitial());
        store("1", "G,F", "f-i", "");
        assertEquals("1 f-i", interstitial());
        store("1", "F,G", "0", "g-i");
        assertEquals("2 g-i", interstitial());
        store("2", "F,G", "f-i", "g-i");
        assertEquals("3 qureka", interstitial());
        store("1", "NA", "f-i", "g-i");
        assertEquals("0", AdvertiseResolver.resolveAdvertise().getAccountType());
    }

    @Test
    public void nativeAndBannerIdsFollowTheSlot() {
        store("1", "F", "f-i", "g-i");
        assertEquals("f-n", AdvertiseResolver.resolveAdvertiseForType(ConstantsClass.SlaveStatus_Done).getId());
        assertEquals("f-nb", AdvertiseResolver.resolveAdvertiseForType(ConstantsClass.Status_Active).getId());
        assertEquals("f-snb", AdvertiseResolver.resolveSecondaryAdvertise().getId());
        store("1", "G", "f-i", "g-i");
        assertEquals("g-n", AdvertiseResolver.resolveAdvertiseForType(ConstantsClass.SlaveStatus_Done).getId());
        assertEquals("g-b", AdvertiseResolver.resolveSecondaryAdvertise().getId());
        assertEquals("2", AdvertiseResolver.resolveSecondaryAdvertise().getAccountType());
    }
}
