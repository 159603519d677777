/*
 * Client-side binder proxy that sends each call through the RemoteProxy transport under a fixed
 * interface descriptor and wraps the returned binder as a ServiceRequest. Each method obtains a
 * request parcel, writes its one argument, transacts with its own code and reads a strong binder
 * from the reply.
 */
package com.fenverix;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BitmapDescriptorFactoryStub extends RemoteProxy implements ServiceStatus {
    public BitmapDescriptorFactoryStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final ServiceRequest defaultMarker(float f) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeFloat(f);
        // The variable is reassigned to the reply parcel, so the recycle two lines below releases
        // the reply once its binder has been read.
        obtainRequestParcel = transactForReply(5, obtainRequestParcel);
        ServiceRequest descriptor = ServiceRequest.Stub.asInterface(obtainRequestParcel.readStrongBinder());
        obtainRequestParcel.recycle();
        return descriptor;
    }

    @Override
    public final ServiceRequest fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        // The bitmap is written through ParcelUtils.writeParcelable, and code 6 tells this call
        // apart from defaultMarker's code 5.
        ParcelUtils.writeParcelable(obtainRequestParcel, bitmap);
        obtainRequestParcel = transactForReply(6, obtainRequestParcel);
        ServiceRequest descriptor = ServiceRequest.Stub.asInterface(obtainRequestParcel.readStrongBinder());
        obtainRequestParcel.recycle();
        return descriptor;
    }
}
