/*
 * Adapts a binder to the CertificatesApi interface, returning the same-process object when the
 * binder has one and a CertificatesApiProxy otherwise.
 */
package com.fenverix;

import android.os.IBinder;
import android.os.IInterface;

/** Binder stub for the Google certificates API */
public abstract class CertificatesApiStub extends RemoteInterfaceStub implements CertificatesApi {

    public static CertificatesApi asInterface(IBinder binder) {
        // A null binder yields null, not a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if (localInterface instanceof CertificatesApi) {
            return (CertificatesApi) localInterface;
        }
        return new CertificatesApiProxy(binder);
    }

    protected CertificatesApiStub() {
        super(null);
    }
}
