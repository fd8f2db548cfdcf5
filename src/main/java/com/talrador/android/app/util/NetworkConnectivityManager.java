/*
 * Answers whether a network is usable, using the system ConnectivityManager that is fetched once
 * when the object is built.
 */
package com.talrador.android.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectivityManager {

    private final ConnectivityManager mConnectivityManager;

    public NetworkConnectivityManager(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active network the result is false; a network that is still connecting counts as
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
