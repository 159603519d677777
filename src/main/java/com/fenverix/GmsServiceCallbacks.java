/*
 * Binder interface with three callbacks, each taking an int first, that deliver a binder, a bundle
 * or both.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.zzj;

public interface GmsServiceCallbacks extends IInterface {
    void getService(int i, IBinder iBinder, zzj info);

    void onStatusChanged(int i, Bundle bundle);

    void onPostInitComplete(int i, IBinder iBinder, Bundle bundle);
}
