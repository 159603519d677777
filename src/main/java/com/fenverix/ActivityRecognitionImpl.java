/*
 * Implements the activity-recognition API by wrapping each request for, or removal of, activity
 * updates tied to a PendingIntent in an operation object, and returning whatever the given
 * factory's enqueue call yields for it.
 */
package com.fenverix;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognitionApi;

public final class ActivityRecognitionImpl implements ActivityRecognitionApi {
    @Override
    public final PendingApiResult<Status> removeActivityUpdates(ClientSettingsFactory clientSettingsFactory, PendingIntent pendingIntent) {
        return clientSettingsFactory.enqueue(new RemoveUpdatesOperation(this, clientSettingsFactory, pendingIntent));
    }

    @Override
    public final PendingApiResult<Status> requestActivityUpdates(ClientSettingsFactory clientSettingsFactory, long millis, PendingIntent pendingIntent) {
        // The interval in milliseconds is passed to the operation unchanged.
        return clientSettingsFactory.enqueue(new RequestUpdatesOperation(this, clientSettingsFactory, millis, pendingIntent));
    }
}
