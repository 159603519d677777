/*
 * Tracks started and destroyed flags and notifies observers of each change: start() calls onError,
 * stop() calls onStart and onDestroy() calls onFinish. Observers are held in a weakly keyed set
 * and notified from a snapshot, so callbacks may register or unregister during dispatch.
 */
package com.fenverix;

import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleRegistry implements ResultListener {

    public final Set<RequestCallback> observers =
            Collections.newSetFromMap(new WeakHashMap<RequestCallback, Boolean>());
    public boolean isStarted;
    public boolean isDestroyed;

    public void stop() {
        isStarted = false;
        for (final RequestCallback target : Util.getSnapshot(observers)) {
            target.onStart();
        }
    }

    public void onDestroy() {
        isDestroyed = true;
        for (final RequestCallback target : Util.getSnapshot(observers)) {
            target.onFinish();
        }
    }

    public void start() {
        isStarted = true;
        for (final RequestCallback target : Util.getSnapshot(observers)) {
            target.onError();
        }
    }

    @Override
    public void register(RequestCallback target) {
        observers.add(target);

        // A new observer is told the current state at once, and destroyed takes precedence over
        // started.
        if (isDestroyed) {
            target.onFinish();
        } else if (isStarted) {
            target.onError();
        } else {
            target.onStart();
        }
    }

    @Override
    public void unregister(RequestCallback target) {
        observers.remove(target);
    }
}
