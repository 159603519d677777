/*
 * Interface for a map view delegate: the hosting view forwards each of its lifecycle events here.
 * Because it extends IInterface as a binder interface, every call may throw RemoteException.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.zzar;

import javax.annotation.Nullable;

public interface MapViewDelegate extends IInterface {
    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    /**
     * Receives a wrapped object and optional GoogleMapOptions along with the saved state.
     */
    void onCreate(@NonNull IObjectWrapper wrapper, @Nullable GoogleMapOptions options, @NonNull Bundle savedInstanceState) throws RemoteException;

    void onDestroy() throws RemoteException;

    void getMapAsync(zzar callback) throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onSaveInstanceState(@NonNull Bundle outState) throws RemoteException;

    void onStop() throws RemoteException;

    void onRestoreInstanceState(@NonNull Bundle savedInstanceState) throws RemoteException;

    /**
     * Returns the created view wrapped as an IObjectWrapper, and the inflater and container arrive
     * wrapped the same way.
     */
    @NonNull
    IObjectWrapper onCreateView(@NonNull IObjectWrapper inflaterWrapper, @NonNull IObjectWrapper containerWrapper, @NonNull Bundle savedInstanceState) throws RemoteException;

    void release() throws RemoteException;
}
