/*
 * Callback that receives a Firebase Event whose payload has type T.
 */
package com.fenverix;

import com.google.firebase.events.Event;

public interface ResultCallback<T> {
    void onResult(Event<T> result);
}
