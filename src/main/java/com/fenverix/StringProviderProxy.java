/*
 * Wraps a remote IBinder as an IStringProvider, passing its interface descriptor to RemoteProxy.
 */
package com.fenverix;

import android.os.IBinder;

public final class StringProviderProxy extends RemoteProxy implements IStringProvider {
    public StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
