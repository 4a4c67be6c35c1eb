/*
 * Stand-in for com.androidnetworking.common.Priority of Fast Android Networking, which is not
 * served here, under the name (network.RequestPriority) the app gives it.
 */
package network;

public enum RequestPriority {
    IMMEDIATE
}
