package com.fenverix;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for BlueManager's main-thread handler; nothing posts to it. */
public final class MessageHandler extends Handler {
    public final BlueManager manager;

    public MessageHandler(BlueManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }
}
