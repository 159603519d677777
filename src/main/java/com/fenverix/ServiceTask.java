/*
 * Runnable that, on whatever thread runs it, looks up the owner's helper, flushes it, and then
 * passes it the stored request. The helper is looked up again for the second call.
 */
package com.fenverix;

import com.google.android.gms.measurement.internal.zzq;

public final class ServiceTask implements Runnable {
    public final MeasurementService owner;
    public final zzq request;

    public ServiceTask(MeasurementService owner, zzq request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        MeasurementService.getHelper(owner).flush();
        MeasurementService.getHelper(owner).handleRequest(request);
    }
}
