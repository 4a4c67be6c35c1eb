/*
 * Stand-in for com.androidnetworking.AndroidNetworking.initialize(Context) of Fast Android
 * Networking, which is not served here, under the name (internal.AppSetup) the app gives it.
 * It makes the OkHttp client that the network.ApiRequest stand-in sends its requests with.
 */
package internal;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class AppSetup {

    private static OkHttpClient client;

    private AppSetup() {
    }

    /**
     * Makes the shared client (once).
     */
    public static synchronized void init(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * The shared client, made on first use if init was not called. Used by network.ApiRequest.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            init(null);
        }
        return client;
    }
}
