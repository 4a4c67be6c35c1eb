package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi;

import android.app.Activity;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import telrenex.ay;
import telrenex.bq0;
import telrenex.et0;
import telrenex.ql0;
import telrenex.tl0;
import telrenex.vl0;
import telrenex.xl0;
import telrenex.zs0;

/**
 * This is helper class to call api
 * The constructor builds the client for the ad api base url
 * Use buildRetrofit method to call api with base url
 */
public class RetrofitClientInstance {

    private static zs0 retrofit;

    public static String baseUrl = ay.a(ConstantsClass.getBaseUrl(), ConstantsClass.getEncryptionKey());
    public static String socketBaseUrl = ay.a(ConstantsClass.getSocketBaseUrl(), ConstantsClass.getEncryptionKey());
    public static String adApiUrl = ay.a(ConstantsClass.getAdApiUrl(), ConstantsClass.getEncryptionKey());
    public static String termsConditionUrl = ay.a(ConstantsClass.getTermsCondition(), ConstantsClass.getEncryptionKey());
    public static String privacyPolicyUrl = ay.a(ConstantsClass.getPrivacyPolicy(), ConstantsClass.getEncryptionKey());
    public static String headerKey = ay.a(ConstantsClass.getHeaderKey(), ConstantsClass.getEncryptionKey());
    public static String adHeaderKey = ay.a(ConstantsClass.getAdHeaderKey(), ConstantsClass.getEncryptionKey());
    public static String supportEmail = "help@contact.example";

    public RetrofitClientInstance() {

        // Logging interceptor for api calls, currently set to log nothing
        bq0 logging = new bq0();
        logging.e(bq0.a.NONE);

        tl0.a httpClient = new tl0().z();
        httpClient.a(logging);
        httpClient.Q(40, TimeUnit.SECONDS);
        httpClient.e(15, TimeUnit.SECONDS);
        httpClient.a(new ql0() {
            @Override
            public xl0 a(a chain) {
                vl0 original = chain.b();

                // Below is add the header key
                vl0.a requestBuilder = original.h();
                requestBuilder.a("key", adHeaderKey);
                vl0 request = requestBuilder.b();

                return chain.a(request);
            }
        });


        // This is convertor of response body
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        tl0 client = httpClient.c();

        zs0.b builder = new zs0.b();
        builder.b(adApiUrl);
        builder.a(et0.f(gson));
        builder.f(client);

        retrofit = builder.d();

        GetDataService service = retrofit.b(GetDataService.class);
    }

    /**
     * This is the common method to call api with base url both get or post
     *
     * @return retrofit instance for the base url
     */
    public static zs0 buildRetrofit(Activity activity, String token) {

        // Logging interceptor for api calls, currently set to log nothing
        bq0 logging = new bq0();
        logging.c(bq0.a.NONE);

        tl0.a httpClient = new tl0().z();
        httpClient.a(logging);
        httpClient.Q(60, TimeUnit.SECONDS);
        httpClient.e(5, TimeUnit.MINUTES);
        httpClient.a(new ql0() {
            @Override
            public xl0 a(a chain) {
                vl0 original = chain.b();
                vl0.a requestBuilder;

                // Below is add the header key
                if (token != null) {
                    requestBuilder = original.h();
                    requestBuilder.a("key", headerKey);
                    requestBuilder.a("Cache-Control", "no-cache");
                    requestBuilder.a("token", token);
                    requestBuilder.a("versionCode", CommanUtils.getCurrentVersionCode() + "");
                    requestBuilder.a("deviceType", "android");
                    requestBuilder.a("deviceid", "" + CommanUtils.getAndroidId(activity));
                } else {
                    requestBuilder = original.h();
                    requestBuilder.a("key", headerKey);
                    requestBuilder.a("Cache-Control", "no-cache");
                    requestBuilder.a("versionCode", CommanUtils.getCurrentVersionCode() + "");
                    requestBuilder.a("deviceType", "android");
                    requestBuilder.a("deviceid", "" + CommanUtils.getAndroidId(activity));
                }

                vl0 request = requestBuilder.b();

                return chain.a(request);
            }
        });


        // This is convertor of response body
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        tl0 client = httpClient.c();

        zs0.b builder = new zs0.b();
        builder.b(baseUrl);
        builder.a(et0.f(gson));
        builder.f(client);

        return builder.d();
    }
}
