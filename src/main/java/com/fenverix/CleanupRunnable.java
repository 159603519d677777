/*
 * Runnable that passes the connection manager's target to ConditionalPropertyOwner.assign together
 * with null, then passes the same target to release, in that order.
 */
package com.fenverix;

public final class CleanupRunnable implements Runnable {
    public final ConnectionManager connectionManager;


    public CleanupRunnable(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;

    }

    @Override
    public final void run() {
        ConditionalPropertyOwner.assign(this.connectionManager.target, null);
        ConditionalPropertyOwner.release(this.connectionManager.target);
    }
}
