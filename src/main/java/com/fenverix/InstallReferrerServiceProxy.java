/*
 * Binder client proxy for the IGetInstallReferrerService interface, tied to that descriptor
 * through RemoteProxy. Its one call puts the given bundle into a request parcel, sends transaction
 * 1, builds the result bundle from the reply with Bundle.CREATOR, and recycles the reply before
 * returning.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public final class InstallReferrerServiceProxy extends RemoteProxy implements IGetInstallReferrerService {
    public InstallReferrerServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public final Bundle c(Bundle bundle) throws RemoteException {
        Parcel data = obtainRequestParcel();
        com.google.android.a.c.b(data, bundle);
        // Transaction code 1 asks the remote service for the referrer bundle
        Parcel reply = transactAndReadReply(1, data);
        Bundle bundle2 = (Bundle) com.google.android.a.c.a(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle2;
    }
}
