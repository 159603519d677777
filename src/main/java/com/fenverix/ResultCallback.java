package com.fenverix;

/**
 * Receives a result wrapped in Event2 when an operation completes.
 */
public interface ResultCallback<T> {
    void onResult(Event2<T> result);
}
