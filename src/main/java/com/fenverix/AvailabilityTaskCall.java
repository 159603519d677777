/*
 * A task call that registers a listener through the holder's registration, passing the
 * connection's client and this call's emitter. The call's required features and whether it may
 * fall back both come from that same registration.
 */
package com.fenverix;

import com.google.android.gms.common.Feature;

public final class AvailabilityTaskCall extends BaseTaskCall<Void> {
    public final ListenerRegistrationHolder api;

    public AvailabilityTaskCall(ListenerRegistrationHolder api, Emitter<Void> emitter) {
        super(3, emitter);
        this.api = api;
    }

    @Override
    public final void doExecute(ApiConnection<?> connection) {
        api.registration.register(connection.getClient(), super.emitter);
        CallbackSlot.ListenerKey listenerkey = api.registration.getListenerKey();
        // A null key leaves the holder out of the connection's listener map.
        if (listenerkey != null)
            connection.getListenerMap().put(listenerkey, api);
    }

    @Override
    public final boolean allowsFallback(ApiConnection<?> connection) {
        return api.registration.autoResolvesMissingFeatures();
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiConnection<?> connection) {
        return api.registration.getFeatures();
    }

    @Override
    public final void notifyFailure(ResultTracker tracker, boolean flag) {
    }
}
