package com.fenverix;

import java.util.concurrent.Executor;

/** Stand-in for the subscribing side of Firebase's event bus that EventBus implements. */
public interface EventRegistry {
    <T> void subscribe(Class<T> eventClass, Executor executor, ResultCallback<? super T> subscriber);

    <T> void subscribe(Class<T> eventClass, ResultCallback<? super T> subscriber);
}
