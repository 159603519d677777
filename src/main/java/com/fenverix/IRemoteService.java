package com.fenverix;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Any call can throw RemoteException if the remote side fails.
 */
public interface IRemoteService extends IInterface {
    ServiceStatus getStatus() throws RemoteException;

    void sendRequest(ServiceRequest serviceRequest, int value) throws RemoteException;

    MapViewDelegate handleRequest(ServiceRequest serviceRequest) throws RemoteException;

    ServiceSession2 getSession() throws RemoteException;
}
