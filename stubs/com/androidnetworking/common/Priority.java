/*
 * Stand-in for com.androidnetworking.common.Priority of Fast Android Networking, which is not
 * served here.
 */
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library also has LOW, MEDIUM and HIGH.
     */
    IMMEDIATE
}
