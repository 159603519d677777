package com.fenverix;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stand-in for kotlinx.coroutines' placeholder Main dispatcher (package-private in the library),
 * which MainDispatcherSupport hands out when no Main dispatcher can be created: it is its own
 * immediate dispatcher, and dispatching on it fails with the missing-Main error.
 */
public final class MissingDispatcher extends MainCoroutineDispatcher {
    public final Throwable cause;
    public final String hint;

    public MissingDispatcher(Throwable cause, String hint) {
        this.cause = cause;
        this.hint = hint;
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        MainDispatcherSupport.missingMainError();
    }
}
