/*
 * The RemoteException becomes the cause, reachable through getCause(), and its toString() becomes
 * the detail message, as RuntimeException(Throwable) does.
 */
package com.fenverix;

import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * RuntimeException for packaging an underlying RemoteException.
 */
public final class RemoteRuntimeException extends RuntimeException {
    public RemoteRuntimeException(@NonNull RemoteException remoteException) {
        super(remoteException);
    }
}
