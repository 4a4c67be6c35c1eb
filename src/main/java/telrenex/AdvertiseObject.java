/*
 * Gson target for the stored priority JSON. The Java field names differ from the JSON keys, and
 * SerializedName maps between them. Renaming a field has no effect on parsing, but changing an
 * annotation value stops saved prefs from being read into that field. The nested network objects
 * can each be null, so readers must check getFacebookAd and getGoogleAd before asking for their
 * ids.
 */
package telrenex;

import com.google.gson.annotations.SerializedName;

/**
 * The stored ad priority (pref "AdvertiseObject", the JSON that SplashActivity saves from
 * AdPriorityConfig) as the banner code reads it: the network order and, per network, the banner
 * id. Absent keys read as null.
 */
public class AdvertiseObject {
    @SerializedName("priority")
    private String adOrder;
    @SerializedName("F")
    private FacebookAd facebookAd;
    @SerializedName("G")
    private GoogleAd googleAd;

    /**
     * "G", "F", "G,F", "F,G" or "NA".
     */
    public String getAdOrder() {
        return adOrder;
    }

    public FacebookAd getFacebookAd() {
        return facebookAd;
    }

    public GoogleAd getGoogleAd() {
        return googleAd;
    }

    /**
     * The "F" (Facebook Audience Network) ids; the banner uses the small native banner id "SNB".
     */
    public static class FacebookAd {
        @SerializedName("SNB")
        private String placementId;

        public String getPlacementId() {
            return placementId;
        }
    }

    /**
     * The "G" (Google AdMob) ids; the banner uses the banner id "B".
     */
    public static class GoogleAd {
        @SerializedName("B")
        private String adUnitId;

        public String getAdUnitId() {
            return adUnitId;
        }
    }
}
