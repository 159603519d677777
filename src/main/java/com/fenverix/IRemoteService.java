package com.fenverix;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;

/**
 * Binder interface. Any call can throw RemoteException if the remote side fails.
 */
public interface IRemoteService extends IInterface {
    zzi getStatus() throws RemoteException;

    void sendRequest(IObjectWrapper serviceRequest, int value) throws RemoteException;

    MapViewDelegate handleRequest(IObjectWrapper serviceRequest) throws RemoteException;

    ICameraUpdateFactoryDelegate getSession() throws RemoteException;
}
