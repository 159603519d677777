/*
 * Connects to a remote service once per process: the first successful call fetches the service,
 * binds its session and status objects, then sets the flag. The class lock makes concurrent
 * callers wait, and the method returns 0 on success or when setup is already done.
 */
package com.fenverix;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.concurrent.GuardedBy;

public final class MapsInitializer {

    @GuardedBy("MapsInitializer.class")
    public static boolean initialized;

    public static synchronized int initialize(
            @RecentlyNonNull Context context) {
        Preconditions3.checkNotNull(context, "Context is null");
        if (!initialized) {
            IRemoteService service;
            try {
                service = RemoteServiceProvider.getService(context);
            } catch (ServiceUnavailableException ex) {
                // The flag stays false, so a later call tries again.
                return ex.errorCode;
            }
            try {
                SessionBinder.bind(service.getSession());
                StatusBinder.bind(service.getStatus());
            } catch (RemoteException e) {
                throw new RemoteRuntimeException(e);
            }
            initialized = true;
        }

        return 0;
    }
}
