/*
 * Gives an activity the socket held by the application, which must be a BitcoinMiningClass; the
 * socket is fetched once in the constructor, and getSocket returns that same reference.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.common;

import android.app.Activity;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.BitcoinMiningClass;

import io.socket.client.Socket;

public class SocketUtils {

    Socket socket;
    Activity activity;
    BitcoinMiningClass miningApp;

    public SocketUtils(Activity activity){
        this.activity = activity;
        miningApp = (BitcoinMiningClass) activity.getApplication();
        socket = miningApp.getSocket();
    }

    public Socket getSocket(){
        return socket;
    }
}
