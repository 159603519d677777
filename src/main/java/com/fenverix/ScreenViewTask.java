/*
 * Forwards an activity-created event to the screen service found for screenEvent's context,
 * passing the wrapped activity, the filtered extras and the task's inherited timestamp.
 */
package com.fenverix;

import android.app.Activity;
import android.os.Bundle;

/** Passes an activity-created callback, keeping only the saved screen service bundle, to the service. */
public final class ScreenViewTask extends BaseTask {
    public final ScreenViewParams screenEvent;
    public final Bundle savedState;
    public final Activity activity;

    public ScreenViewTask(ScreenViewParams screenEvent, Bundle savedState, Activity activity) {
        super(screenEvent.context, true);
        this.screenEvent = screenEvent;
        this.savedState = savedState;
        this.activity = activity;
    }

    @Override
    public final void executeScreenView() {
        // extras stays null when there is no saved state. Otherwise it is a new Bundle that
        // receives only the screen service entry, so every other key in savedState is dropped.
        Bundle extras = null;
        if (savedState != null) {
            extras = new Bundle();
            if (savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object screenEventExtras =
                        savedState.get(
                                "com.google.app_measurement.screen_service");
                // A value under that key that is not a Bundle is skipped, which leaves extras
                // empty but not null.
                if (screenEventExtras instanceof Bundle) {
                    extras.putBundle(
                            "com.google.app_measurement.screen_service",
                            (Bundle) screenEventExtras);
                }
            }
        }
        Preconditions3.checkNotNull(ScreenServices.getScreenService(screenEvent.context))
                .onActivityCreated(ObjectWrappers.wrap(activity), extras, timestamp);
    }
}
