package com.fenverix;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Applies queued {@link StateAction} messages to a {@link StateManager} and rethrows posted exceptions.
 */
public final class GacStateHandler extends SafeHandler {
    /** The {@link StateManager} instance this handler updates. */
    public final StateManager stateManager;

    public GacStateHandler(StateManager stateManager, Looper looper) {
        super(looper);
        this.stateManager = stateManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Id 1 carries a StateAction in obj and id 2 a RuntimeException; other ids are only
        // logged.
        switch (msg.what) {
            case 1:
                StateAction action = (StateAction) msg.obj;
                action.apply(stateManager);
                return;
            case 2:
                // Rethrows on this handler's looper thread. A non-RuntimeException in obj fails
                // with ClassCastException instead.
                throw (RuntimeException) msg.obj;
            default:
                int messageValue = msg.what;
                Log.w(
                        "GACStateManager",
                        new StringBuilder(31).append("Unknown message id: ").append(messageValue).toString());
        }
    }
}
