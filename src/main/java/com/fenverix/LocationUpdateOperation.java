/*
 * Holds a location request, a listener and a looper. When executed against a client, it casts the
 * client to LocationClient and asks it for location updates. The listener is wrapped in a holder
 * bound to the resolved looper, and results go to a callback tied to this operation.
 */
package com.fenverix;

import android.os.Looper;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

public final class LocationUpdateOperation extends ListenerOperation {
   public final LocationRequest request;
   public final LocationListener listener;
   public final Looper looper;

   @Override
   public final void doExecute(ClientApi.FlowEvent client) {
      // The cast throws ClassCastException if the client passed in is not a LocationClient.
      LocationClient clientImpl = ((LocationClient)client);
      ListenerCallback callback = new ListenerCallback(this);
      // The holder is tagged with the listener interface's simple name, resolved once per
      // execution.
      clientImpl.requestLocationUpdates(this.request, ListenerHolders.create(this.listener, LooperHelper.resolve(this.looper), LocationListener.class.getSimpleName()), callback);
   }

   public LocationUpdateOperation(ApiClient3 client, ClientSettingsFactory listenerKey, LocationRequest request, LocationListener listener, Looper looper) {
      // Only listenerKey is handed to the superclass.
      super(listenerKey);
      this.request = request;
      this.listener = listener;
      this.looper = looper;
   }
}
