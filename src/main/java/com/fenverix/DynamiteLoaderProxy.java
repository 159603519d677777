/*
 * Forwards module-load requests over an IBinder under the IDynamiteLoaderV2 descriptor. Each
 * method writes its four arguments in a fixed order (wrapper, string, int, wrapper) and sends them
 * with its own transaction code. It then reads one strong binder from the reply as an
 * IObjectWrapper. The remote side reads by position, so the write order and codes must stay as
 * they are.
 */
package com.fenverix;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zzc;

public final class DynamiteLoaderProxy extends RemoteServiceProxy {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    public final IObjectWrapper loadModule(IObjectWrapper serviceRequest, String str, int i, IObjectWrapper serviceRequest2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        zzc.zzf(obtainRequestParcel, serviceRequest);
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeInt(i);
        zzc.zzf(obtainRequestParcel, serviceRequest2);
        // Code 2 selects the primary load and code 3 in loadModuleFallback the fallback; swapping
        // them calls the other remote method.
        Parcel transactRequest = transactRequest(2, obtainRequestParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactRequest.readStrongBinder());
        // The binder is read out before recycling, so the returned wrapper no longer needs the
        // reply parcel.
        transactRequest.recycle();
        return asInterface;
    }

    public final IObjectWrapper loadModuleFallback(IObjectWrapper serviceRequest, String str, int i, IObjectWrapper serviceRequest2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        zzc.zzf(obtainRequestParcel, serviceRequest);
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeInt(i);
        zzc.zzf(obtainRequestParcel, serviceRequest2);
        Parcel transactRequest = transactRequest(3, obtainRequestParcel);
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(transactRequest.readStrongBinder());
        transactRequest.recycle();
        return asInterface;
    }
}
