/*
 * Callback hooks marking a request's start, finish and error, carrying no data.
 */
package com.fenverix;

public interface RequestCallback {

    void onStart();

    void onFinish();

    void onError();
}
