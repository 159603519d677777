package com.fenverix;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy for the install referrer service. The descriptor must match the interface token on
 * the remote side.
 */
public final class InstallReferrerServiceProxy extends BinderProxyBase implements InstallReferrerService {
    public InstallReferrerServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public final Bundle getInstallReferrer(Bundle bundle) {
        Parcel data = obtainData();
        ParcelUtils2.writeBundle(data, bundle);
        // Transaction code 1 asks the remote service for the referrer bundle
        Parcel reply = transactAndRead(1, data);
        Bundle bundle2 = (Bundle) ParcelUtils2.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle2;
    }
}
