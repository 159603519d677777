package com.fenverix;

import com.google.firebase.events.Event;

/** Stand-in for the publishing side of Firebase's event bus that EventBus implements. */
public interface EventDispatcher {
    void post(Event<?> event);
}
