/*
 * Answers whether the device is online by asking the system connectivity service for its current
 * default network; no such network, or one not connected, counts as offline.
 */
package com.fenverix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a network connection now. */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
