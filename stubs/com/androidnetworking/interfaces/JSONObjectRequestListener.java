/*
 * Stand-in for com.androidnetworking.interfaces.JSONObjectRequestListener of Fast Android
 * Networking, which is not served here: the answer of an ANRequest, told on the main looper.
 * Errors come as telrenex.ChallengeException (the app's stand-in for the library's ANError).
 */
package com.androidnetworking.interfaces;

import org.json.JSONObject;

import telrenex.ChallengeException;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ChallengeException error);
}
