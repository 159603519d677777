/*
 * Adapts an EventSink to RemoteEventBase by passing each onEvent call unchanged to handleEvent.
 * Its identity hash is the sink's, so two wrappers around one sink report the same value.
 */
package com.fenverix;

import android.os.Bundle;

public final class EventListenerWrapper extends RemoteEventBase {

    public final EventSink eventSink;

    public EventListenerWrapper(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final int getIdentityHash() {
        return System.identityHashCode(eventSink);
    }

    @Override
    public final void onEvent(String channel, String name, Bundle event, long timeStampInMs) {
        eventSink.handleEvent(channel, name, event, timeStampInMs);
    }
}
