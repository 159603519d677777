/*
 * Runnable that, when run, first flushes pending events through the service's helper and then
 * hands it the stored event with its app ID.
 */
package com.fenverix;

import com.google.android.gms.measurement.internal.zzaw;

public final class DeferredEventTask implements Runnable {
    public final MeasurementService service;
    public final zzaw event;
    public final String appId;

    public DeferredEventTask(MeasurementService service, zzaw event, String appId) {
        this.service = service;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public final void run() {
        MeasurementService.getHelper(this.service).flushEvents();
        MeasurementService.getHelper(this.service).handleEvent(this.event, this.appId);
    }
}
