package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common;

/**
 * Every native getter needs the library loaded by the static block below.
 */
public class ConstantsClass {

    // Values supplied by the native "api_keys" library
    public static native String getBaseUrl();

    public static native String getHeaderKey();

    public static native String getEncryptionKey();

    public static native String getTermsCondition();

    public static native String getPrivacyPolicy();

    public static native String getSocketBaseUrl();

    public static native String getAdApiUrl();

    public static native String getAdHeaderKey();

    static {
        // Runs once at class initialization, before any native call. If the library is missing,
        // UnsatisfiedLinkError aborts initialization and the class becomes unusable.
        System.loadLibrary("api_keys");
    }

    /**
     * Shared static holder; null until some caller assigns it.
     */
    public static SocketUtils socketUtils;
    public static int storeRequestCode = 5420;
    public static int normalAdCount,backPressAdCount,latestVersionCode;
    /**
     * normalAdCounter is the counter of CommanUtils.getNormalNumberForAdvertise, not a status.
     * nativeBannerAdType and nativeAdType pick the id that AdvertiseResolver.resolveAdvertiseForType
     * reads: the native banner id or the native id.
     */
    public static int Status_None = 0, normalAdCounter = 0,nativeBannerAdType = 1,nativeAdType = 2;
    public static String tinyUrl = "https://tinyurl.com/2z6znv9f";
    /**
     * Null until assigned at runtime; readers must check it.
     */
    public static String sessionToken;
    public static String appUuid = "00000000-0000-0000-0000-000000000000";
    public static String userDialogKey = "is_user_dialog";
    public static String userDialogTextKey = "user_dialog_text";
    public static String userDialogUrlKey = "user_dialog_url";
    public static String userDialogButtonKey = "usr_dialog_btn";
    public static String userDialogImageKey = "user_dialog_img";
    public static String userDialogUpdateTextKey = "user_dialog_update_text";
    public static String appVersionCodeKey = "app_version_code";
    public static int contestAdCounter = 0;
    public static String flagOne = "1";
    public static String flagThree = "3";
    public static String companyName = "Sample Studio";
    public static String fromExitKey = "FROM_EXIT";
    public static Boolean promoDialogPending = true;
    public static boolean networkScreenShown = false;
    public static int loadAdCounter = 0;
    public static String advertiseAvailableKey = "is_advertise_available";
    public static String zeroCode = "0";
    public static String currencySuffix = " Usd";
    public static String currencySymbol = "$";
    public static String jackpotType = "jackpot";
    public static String quizType = "quiz";
    public static boolean appOpenCallbacksRegistered = false;
    public static boolean openedFromNotification = false;
    public static String appOpenAdKey = "APP_OPEN_AD";
    public static String appOpenAdId = "";
    public static String backPressCountKey = "is_back_press_count";
    public static String normalAdCountKey = "is_normal_ad_count";
    public static String withdrawalKey = "is_withdrawal";
    public static String splashAdKey = "IS_SPLASH_AD";
    public static String infoKey = "IS_INFO";
    public static String typeTwo = "2";
    public static String flagTwo = "1";
    /**
     * Row of the side menu marked as selected when MainActivity builds it; 0 is Home.
     */
    public static int selectedSideMenuIndex = 0;
    /**
     * Set when a screen hands over to another on its own (logout, the exit screen).
     */
    public static boolean isNavigating = false;
    /**
     * Set when the user chooses to leave the app on the exit screen.
     */
    public static boolean appExitRequested = false;
    /**
     * Cleared when the user stays in the app from the exit screen.
     */
    public static boolean exitScreenShown = false;

}
