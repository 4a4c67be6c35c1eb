/*
 * Stand-in for com.androidnetworking.AndroidNetworking.get(String) of Fast Android Networking,
 * which is not served here, under the name (network.ApiRequestFactory.create) the app gives it:
 * starts building a GET request.
 */
package network;

public final class ApiRequestFactory {

    private ApiRequestFactory() {
    }

    /**
     * A builder of a GET request of the url.
     */
    public static ApiRequest.Builder create(String url) {
        return new ApiRequest.Builder(url);
    }
}
