package com.fenverix;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

/**
 * Binder interface. Every call may cross a process boundary and can throw RemoteException, so each
 * caller must handle it.
 */
public interface MapViewDelegate extends IInterface {
    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onCreate(@RecentlyNonNull ServiceRequest wrapper, @Nullable GoogleMapOptions options, @RecentlyNonNull Bundle savedInstanceState) throws RemoteException;

    void onDestroy() throws RemoteException;

    /**
     * The map is delivered later through the callback, not returned.
     */
    void getMapAsync(MapReadyCallback callback) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(@RecentlyNonNull Bundle outState) throws RemoteException;

    void onStop() throws RemoteException;

    void onRestoreInstanceState(@RecentlyNonNull Bundle savedInstanceState) throws RemoteException;

    @RecentlyNonNull
    ServiceRequest onCreateView(@RecentlyNonNull ServiceRequest inflaterWrapper, @RecentlyNonNull ServiceRequest containerWrapper, @RecentlyNonNull Bundle savedInstanceState) throws RemoteException;

    void release() throws RemoteException;
}
