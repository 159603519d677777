/*
 * Forwards map calls across a Binder to a remote map delegate. Each method takes a fresh request
 * parcel from RemoteProxy, writes its arguments, and sends it under a fixed transaction code that
 * the remote side dispatches on. Calls with a result use transactForReply, read the answer from
 * the reply parcel and recycle it. Calls without a result use transactVoid, and returned binders
 * are turned back into delegate or handle objects.
 */
package com.fenverix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMapDelegateProxy extends RemoteProxy implements GoogleMapDelegate {

    public GoogleMapDelegateProxy(IBinder binder) {
        // The descriptor passed to RemoteProxy must name the remote interface, since a mismatched
        // name would not match what the remote side expects.
        super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        // No arguments are written, so the bare request parcel is sent as it is.
        Parcel reply = transactForReply(1, obtainRequestParcel());
        CameraPosition result = ParcelUtils.readParcelable(reply, CameraPosition.CREATOR);
        // Recycling comes only after the CameraPosition has been read out, because a recycled
        // parcel can no longer be read.
        reply.recycle();
        return result;
    }

    @Override
    public final void setOnCameraChangeListener(ServiceRequest listener) throws RemoteException {
        Parcel request = obtainRequestParcel();
        // The listener goes over as a strong binder so the remote side can call back into it.
        ParcelUtils.writeStrongInterface(request, listener);
        // transactVoid reads no reply, so nothing is returned.
        transactVoid(5, request);
    }

    @Override
    public final void setMapStyle(g55 style) throws RemoteException {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, style);
        transactVoid(97, request);
    }

    @Override
    public final void setOnCameraMoveListener(ServiceRequest listener) throws RemoteException {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(request, listener);
        transactVoid(4, request);
    }

    @Override
    public final ProjectionDelegate getProjection() throws RemoteException {
        ProjectionDelegate result = null;
        Parcel reply = transactForReply(26, obtainRequestParcel());
        IBinder binder = reply.readStrongBinder();
        // A null binder means the remote side gave no projection, and null is passed on to the
        // caller.
        if (binder == null) {
            result = null;
        } else {
            // Use the local implementation when the binder lives in this process
            ProjectionDelegate projectionDelegate;
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
            if (iInterface instanceof ProjectionDelegate) {
                projectionDelegate = (ProjectionDelegate) iInterface;
            } else {
                // A binder from another process is wrapped so that projection calls are marshalled
                // back across the Binder.
                projectionDelegate = new ProjectionProxy(binder);
            }
            result = projectionDelegate;
        }
        // The binder read from the reply stays usable after the parcel is recycled.
        reply.recycle();
        return result;
    }

    @Override
    public final CircleHandle addCircle(CircleOptions circleOptions) throws RemoteException {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeValue(request, circleOptions);
        Parcel reply = transactForReply(35, request);
        // The binder returned for the new circle becomes the CircleHandle the caller uses to
        // change it later.
        CircleHandle result = CircleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final MarkerHandle addMarker(MarkerOptions options) throws RemoteException {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeValue(request, options);
        Parcel reply = transactForReply(11, request);
        MarkerHandle result = MarkerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
