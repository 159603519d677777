/*
 * Keeps the device's connectivity in a static flag, which NetworkUtil refreshes on every broadcast
 * received.
 */
package com.service.finopayment.Internet_room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenverix.NetworkUtil;

public class BoradcastUtil extends BroadcastReceiver {

    public static boolean networkConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        networkConnected = NetworkUtil.isConnected(context);
    }
}
