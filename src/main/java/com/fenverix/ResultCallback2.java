/*
 * Callback taking one item per call, typed to a Firebase Event subtype.
 */
package com.fenverix;

import com.google.firebase.events.Event;

public interface ResultCallback2<T extends Event> {
    void onItem(T event);
}
