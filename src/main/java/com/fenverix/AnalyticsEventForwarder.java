/*
 * Forwards each analytics event whose origin is non-null and whose name SDK.isValidEventName
 * accepts to the core's service. It logs message code 3 with a Bundle holding the name, timestamp
 * and params.
 */
package com.fenverix;

import android.os.Bundle;

public final class AnalyticsEventForwarder implements AnalyticsService.EventListener {

	public final AnalyticsCore measurement;

	public AnalyticsEventForwarder(AnalyticsCore core) {
		measurement = core;
	}

	@Override
	public final void onEvent(String origin, String name, Bundle params, long timestamp) {
		// A null origin or a rejected name drops the event silently.
		if (origin != null && SDK.isValidEventName(name)) {
			Bundle logEventPayload = new Bundle();
			logEventPayload.putString("name", name);
			logEventPayload.putLong("timestampInMillis", timestamp);
			logEventPayload.putBundle("params", params);
			int msg = 3;
			AnalyticsCore.getService(measurement).logEvent(msg, logEventPayload);
		}
	}
}
