/*
 * Stand-in for com.androidnetworking.interfaces.JSONObjectRequestListener of Fast Android
 * Networking, which is not served here, under the name (network.ApiListener) the app gives it: the
 * answer of an ApiRequest, told on the main looper. Errors come as telrenex.ChallengeException
 * (the app's stand-in for the library's ANError).
 */
package network;

import org.json.JSONObject;

import telrenex.ChallengeException;

public interface ApiListener {

    void onResponse(JSONObject response);

    void onError(ChallengeException error);
}
