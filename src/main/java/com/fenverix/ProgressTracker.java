/*
 * Callbacks for reporting progress: reset, percentage updates, readiness and errors.
 */
package com.fenverix;

public interface ProgressTracker {
    void reset();

    void setProgress(int percentage);

    void onReady();

    void onError();
}
