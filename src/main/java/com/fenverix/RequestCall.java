package com.fenverix;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A call is a request that has been prepared for execution. A call can be
 * canceled.
 */
public interface RequestCall extends Cloneable {
    /** Returns the original request that initiated this call. */
    Request request();

    /**
     * Invokes the request immediately and returns its response.
     */
    Response execute();

    /**
     * Schedules the request to be executed, reporting the outcome to
     * {@code responseCallback}.
     */
    void enqueue(Callback responseCallback);

    /**
     * Cancels the request, if possible.
     */
    void cancel();

    /**
     * Returns true if this call has been canceled.
     */
    boolean isCanceled();

    /**
     * Turns a request into a call without tying callers to a concrete RequestCall class.
     */
    interface Factory {
        RequestCall create(Request request);
    }
}
