/*
 * Sends all logging to Android's Log at error level: the info and verbose wrappers turn their
 * message into a string and delegate to logError, which substitutes placeholders for empty input.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common;

import android.util.Log;

public class Logger {

    public static void logInfo(String pTag, Object pMessage) {
        logError(pTag, "" + pMessage.toString());
    }

    public static void logError(String pTag, Object pMessage) {
        if (CommanUtils.isEmptyValue(pTag)) {
            pTag = "Empty Tag";
        }

        // The cast requires the message to be a String.
        if (CommanUtils.isEmptyValue((String) pMessage)) {
            pMessage = "Empty Message";
        }

        Log.e(pTag, "-------" + pMessage.toString());
    }

    public static void logVerbose(String pTag, Object pMessage) {
        logError(pTag, "" + pMessage.toString());
    }
}
