/*
 * Builds Retrofit clients for two servers. The constructor stores a client for adApiUrl, and
 * buildRetrofit returns a new client for baseUrl on every call. The endpoint and header strings
 * are static fields, worked out when the class loads, and the interceptors read them each time a
 * request is sent. Each client adds fixed headers through an OkHttp interceptor and parses replies
 * with a lenient Gson converter.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.retrofitApi;

import android.app.Activity;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.CommanUtils;
import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common.ConstantsClass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import network.UrlDecryptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This is helper class to call api
 * The constructor builds the client for the ad api base url
 * Use buildRetrofit method to call api with base url
 */
public class RetrofitClientInstance {

    /**
     * Shared by all instances, and each constructor call overwrites it with a client for adApiUrl.
     */
    private static Retrofit retrofit;

    /**
     * These values are worked out once, when the class first loads, by passing each stored value
     * and the same ConstantsClass key through UrlDecryptor.decrypt. If decrypt throws, the class
     * fails to initialise. The fields are public and non-final, so any code can reassign them.
     */
    public static String baseUrl = UrlDecryptor.decrypt(ConstantsClass.getBaseUrl(), ConstantsClass.getEncryptionKey());
    public static String socketBaseUrl = UrlDecryptor.decrypt(ConstantsClass.getSocketBaseUrl(), ConstantsClass.getEncryptionKey());
    public static String adApiUrl = UrlDecryptor.decrypt(ConstantsClass.getAdApiUrl(), ConstantsClass.getEncryptionKey());
    public static String termsConditionUrl = UrlDecryptor.decrypt(ConstantsClass.getTermsCondition(), ConstantsClass.getEncryptionKey());
    public static String privacyPolicyUrl = UrlDecryptor.decrypt(ConstantsClass.getPrivacyPolicy(), ConstantsClass.getEncryptionKey());
    public static String headerKey = UrlDecryptor.decrypt(ConstantsClass.getHeaderKey(), ConstantsClass.getEncryptionKey());
    public static String adHeaderKey = UrlDecryptor.decrypt(ConstantsClass.getAdHeaderKey(), ConstantsClass.getEncryptionKey());
    public static String supportEmail = "help@contact.example";

    /**
     * Sets a 40-second connect limit and a 15-second read limit, adds the key header from
     * adHeaderKey, and stores the resulting Retrofit in the static field. buildRetrofit shares
     * nothing with this path.
     */
    public RetrofitClientInstance() {

        // Logging interceptor for api calls, currently set to log nothing
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // With the level at NONE the interceptor still runs but logs nothing. A higher level would
        // write the key headers to the log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(40, TimeUnit.SECONDS);
        httpClient.readTimeout(15, TimeUnit.SECONDS);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Below is add the header key
                Request.Builder requestBuilder = original.newBuilder();
                // adHeaderKey is read when each request is sent, so reassigning it also affects
                // clients built earlier. addHeader appends, so a request that already has a key
                // header will send two.
                requestBuilder.addHeader("key", adHeaderKey);
                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        });


        // This is convertor of response body
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL that has a path but does not end in '/', and the constructor
        // would then throw.
        builder.baseUrl(adApiUrl);
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(client);

        retrofit = builder.build();
    }

    /**
     * This is the common method to call api with base url both get or post
     *
     * @return retrofit instance for the base url
     */
    public static Retrofit buildRetrofit(Activity activity, String token) {

        // Logging interceptor for api calls, currently set to log nothing
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Each call builds a new OkHttpClient with its own connection pool. The returned Retrofit
        // keeps the activity and token for as long as it is held.
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        // The read limit is five minutes, against 15 seconds for the ad client, so a stalled
        // response can hold a call open that long.
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder;

                // Below is add the header key
                if (token != null) {
                    requestBuilder = original.newBuilder();
                    // headerKey is read per request, so reassigning the static field changes the
                    // header on clients that already exist.
                    requestBuilder.addHeader("key", headerKey);
                    requestBuilder.addHeader("Cache-Control", "no-cache");
                    requestBuilder.addHeader("token", token);
                    // Appending "" turns the version code into its decimal text, because header
                    // values must be strings.
                    requestBuilder.addHeader("versionCode", CommanUtils.getCurrentVersionCode() + "");
                    requestBuilder.addHeader("deviceType", "android");
                    // The "" prefix sends a null id as the text null, where OkHttp would reject a
                    // null header value.
                    requestBuilder.addHeader("deviceid", "" + CommanUtils.getAndroidId(activity));
                } else {
                    requestBuilder = original.newBuilder();
                    requestBuilder.addHeader("key", headerKey);
                    requestBuilder.addHeader("Cache-Control", "no-cache");
                    requestBuilder.addHeader("versionCode", CommanUtils.getCurrentVersionCode() + "");
                    requestBuilder.addHeader("deviceType", "android");
                    requestBuilder.addHeader("deviceid", "" + CommanUtils.getAndroidId(activity));
                }

                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        });


        // This is convertor of response body
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient client = httpClient.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // baseUrl is read here, at build time, so reassigning it affects only clients built
        // afterwards.
        builder.baseUrl(baseUrl);
        // The lenient Gson accepts looser JSON, such as unquoted names or single-quoted strings,
        // that strict parsing would reject.
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(client);
        // Answers are handled on the main thread, where the callbacks touch the screens.
        builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);

        // Only enqueue() callbacks go through the main-thread executor. execute() still runs on
        // the calling thread and must not be called from the main thread.
        return builder.build();
    }
}
