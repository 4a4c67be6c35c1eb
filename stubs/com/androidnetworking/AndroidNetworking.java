/*
 * Stand-in for com.androidnetworking.AndroidNetworking of Fast Android Networking, which is not
 * served here. initialize(Context) makes the OkHttp client that the ANRequest stand-in sends its
 * requests with; get(String) starts building a GET request.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {

    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    /**
     * Makes the shared client (once).
     */
    public static synchronized void initialize(Context context) {
        // The context is not used here; the library's initialize uses it to set up its response
        // cache.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * A builder of a GET request of the url.
     */
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /**
     * The shared client, made on first use if initialize was not called. Used by ANRequest.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            initialize(null);
        }
        return client;
    }
}
