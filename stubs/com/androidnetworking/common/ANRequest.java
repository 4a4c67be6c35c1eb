/*
 * Stand-in for com.androidnetworking.common.ANRequest (and its GetRequestBuilder) of Fast Android
 * Networking, which is not served here. A GET of a JSON document, sent with OkHttp (the client of
 * AndroidNetworking); the JSONObject answer, or the error as a telrenex.ChallengeException, is
 * delivered to the listener on the main looper.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import telrenex.ChallengeException;

public class ANRequest {

    private final String url;
    private final Object tag;
    private final Priority priority;

    private ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    /**
     * Sends the request; the listener is told the answer on the main looper. A response that is not 2xx, or whose body is not a JSON object,
     * is an error.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .header("Accept", "application/json")
                    .tag(tag)
                    .get()
                    .build();
        } catch (RuntimeException e) {
            // A missing or malformed url.
            deliverError(listener, new ChallengeException(e), 0);
            return;
        }
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ChallengeException(e), 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body != null ? body.string() : "";
                    if (!response.isSuccessful()) {
                        // The body read above is dropped, so the error carries only the status;
                        // the library's ANError also keeps the error body.
                        deliverError(listener, new ChallengeException(
                                new IOException("HTTP " + response.code() + " " + response.message())), response.code());
                        return;
                    }
                    final JSONObject json = new JSONObject(text);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (IOException | JSONException e) {
                    deliverError(listener, new ChallengeException(e), response.code());
                }
            }
        });
    }

    private static void deliverError(final JSONObjectRequestListener listener, final ChallengeException error, int statusCode) {
        error.setStatusCode(statusCode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Builds a GET request.
     */
    public static class GetRequestBuilder {

        private final String url;
        private Object tag;
        private Priority priority = Priority.IMMEDIATE;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * A tag kept on the OkHttp request.
         */
        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Under the name the app calls it by, which the library's RequestBuilder does not list.
         * Accepted; the stand-in keeps no response cache, so every request goes to the network.
         */
        public GetRequestBuilder enableCache() {
            return this;
        }

        /**
         * Kept with the request; OkHttp starts every request at once whatever its priority.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
