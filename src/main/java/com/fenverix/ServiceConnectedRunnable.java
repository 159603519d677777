/*
 * Completes a service connection while holding the ConnectionManager's monitor. It clears the
 * connecting flag and, only when the client is not yet connected, logs the event and passes the
 * listener to onConnected.
 */
package com.fenverix;

public final class ServiceConnectedRunnable implements Runnable {
   public final ConnectionManager connectionManager;
   public final ConnectionListener connectionListener;

   @Override
   public final void run() {
      synchronized (this.connectionManager) {
         ConnectionManager.setConnecting(this.connectionManager, false);
         // A run that finds the client already connected only clears the flag. The cast below
         // requires serviceClient to be an AppServiceConnection.
         if (!this.connectionManager.serviceClient.isConnected()) {
            ((AppServiceConnection) this.connectionManager.serviceClient).host.getLogger().verbose().log("Connected to service");
            this.connectionManager.serviceClient.onConnected(this.connectionListener);
         }
         return;
      }
   }

   public ServiceConnectedRunnable(ConnectionManager connectionManager, ConnectionListener connectionListener) {
      this.connectionManager = connectionManager;
      this.connectionListener = connectionListener;
   }
}
