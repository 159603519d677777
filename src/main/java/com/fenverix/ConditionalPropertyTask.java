package com.fenverix;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;

/**
 * Sends a conditional user property to the measurement service.
 */
public final class ConditionalPropertyTask implements Runnable {

    public final ConditionalPropertyOwner owner;

    /** Second property passed in; not sent by this task. */
    public final zzac setProperty;

    /** The property that is sent. */
    public final zzac unsetProperty;

    /** The metadata object. */
    public final zzq request;

    /** When set, null is sent instead of the property. */
    public final boolean clearPrevious;

    public ConditionalPropertyTask(ConditionalPropertyOwner owner, boolean notificationsEnabled,
                         zzq request, boolean clearPrevious, zzac unsetProperty,
                         zzac setProperty) {
        this.owner = owner;
        // The first flag is not used by this task.
        this.request = request;
        this.clearPrevious = clearPrevious;
        this.unsetProperty = unsetProperty;
        this.setProperty = setProperty;
    }

    @Override
    public void run() {
        ConditionalPropertyOwner owner = this.owner;
        // With no service, the property is dropped and only an error is logged. Release is not
        // called on that path.
        ConditionalPropertyService service = ConditionalPropertyOwner.getService(owner);
        if (service == null) {
            ((BaseComponent) owner).host.getMonitor().error()
                    .log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        Preconditions3.checkNotNull(this.request);
        // The owner is released only after the send call returns. If sending throws, release is
        // skipped.
        this.owner.sendProperty(service, clearPrevious ? null : unsetProperty, request);
        ConditionalPropertyOwner.release(this.owner);
    }
}
