package com.fenverix;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for BlueManager2's main-thread handler; nothing posts to it. */
public final class BlueHandler extends Handler {
    public final BlueManager2 manager;

    public BlueHandler(BlueManager2 manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }
}
