/*
 * Turns app-side location requests into zzbc, zzl or direct calls on a LocationService taken from
 * the supplier, keeping one transport per listener key so that a later removal can find it. Every
 * entry point except removeAllUpdates and resetMockModeIfEnabled first passes the supplier's
 * client value to Preconditions.checkState, then fetches the service and sends. Listener and
 * callback registrations store their transport in a map keyed by the holder's ListenerKey; the
 * matching remove call takes it out, releases it and sends a removal. Each map is a plain HashMap
 * guarded by synchronizing on the map itself, and mockModeEnabled mirrors the last mode set
 * through setMockMode.
 */
package com.fenverix;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.IBinder;

import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Client class for interacting with the Fused Location Provider.
 */
public final class FusedLocationClient {


    public final Context context;
    /**
     * Declared as a BinderInterface but cast to LocationServiceSupplier at every use, so any other
     * implementation makes these methods throw ClassCastException.
     */
    public final BinderInterface<LocationService> serviceClientSupplier;


    /**
     * Wraps the request into a zzba with a null first argument and sends it with the
     * PendingIntent; unlike listener and callback registrations, no map entry is kept.
     */
    public final void requestPendingIntentUpdates(LocationRequest request, PendingIntent callbackIntent, LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        zzba params = zzba.jFsDustofY(null, request);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        service.sendRequest(zzbc.uBonPy5WJB(params, callbackIntent, internalRequestCallback));
    }

    /**
     * Same as requestPendingIntentUpdates but takes an already built zzba, so there is no wrapping
     * step.
     */
    public final void requestPendingIntentUpdatesWithParams(zzba request, PendingIntent callbackIntent, LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        service.sendRequest(zzbc.uBonPy5WJB(request, callbackIntent, internalRequestCallback));
    }

    public final void requestCallbackUpdates(zzba params, CallbackSlot<LocationCallback> callbackHolder, LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        CallbackSlot.ListenerKey<LocationCallback> holder = callbackHolder.getHolder();
        LocationCallbackRelay transport = null;
        // A null key leaves transport null, and the method returns at the check below without
        // contacting the service.
        if (holder != null) {
            synchronized (callbackTransports) {
                transport = callbackTransports.get(holder);
                // Registering the same key again reuses its existing relay, so the service is
                // handed the same transport object rather than a second one.
                if (transport == null) {
                    transport = new LocationCallbackRelay(callbackHolder);
                }

                // The put also runs when the relay was found, which just stores the same value
                // again.
                callbackTransports.put(holder, transport);
            }
        }

        if (transport == null) {
            return;
        }

        // The relay goes into the fifth constructor slot, while requestListenerUpdates puts its
        // transport in the third; registrations pass 1 here, and removePendingIntentUpdates passes
        // 2.
        zzbc requestUpdatesData = new zzbc(1, params, null, null, transport, (IBinder) internalRequestCallback);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        service.sendRequest(requestUpdatesData);
    }

    public final void requestListenerUpdates(LocationRequest request, CallbackSlot<LocationListener> listenerHolder, LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        CallbackSlot.ListenerKey<LocationListener> holder = listenerHolder.getHolder();

        LocationListenerTransport listenerTransport = null;
        if (holder != null) {
            synchronized (listenerTransports) {
                listenerTransport = listenerTransports.get(holder);
                if (listenerTransport == null) {
                    listenerTransport = new LocationListenerTransport(listenerHolder);
                }

                listenerTransports.put(holder, listenerTransport);
            }
        }
        // As in requestCallbackUpdates, a listener with no key is ignored without any request
        // being sent.
        if (listenerTransport == null) {
            return;
        }

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();

        // The request is wrapped only after the transport is stored, so the map entry stays in
        // place even if this step or the send throws.
        zzba request2 = zzba.jFsDustofY(null, request);
        service.sendRequest(new zzbc(1, request2, listenerTransport, null, null, (IBinder) internalRequestCallback));
    }

    public final void removeListenerUpdates(CallbackSlot.ListenerKey<LocationListener> listenerKey, LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);
        Preconditions3.checkNotNull(listenerKey, "Invalid null listener key");

        synchronized (listenerTransports) {
            // Removal happens under the map lock, and the request is also sent while the lock is
            // held; an unknown key removes nothing and sends nothing.
            LocationListenerTransport listenerTransport = listenerTransports.remove(listenerKey);
            if (listenerTransport != null) {
                // release runs before the removal is sent, so the transport is released even if
                // the send throws.
                listenerTransport.release();

                LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
                zzbc request = zzbc.jFsDustofY(listenerTransport, internalRequestCallback);
                service.sendRequest(request);
            }
        }
    }

    /**
     * Mirrors removeListenerUpdates for callback relays, building the removal with zzbc.qdouR1tje3
     * instead of zzbc.jFsDustofY.
     */
    public final void removeCallbackUpdates(CallbackSlot.ListenerKey<LocationCallback> listenerKey, LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);
        Preconditions3.checkNotNull(listenerKey, "Invalid null listener key");

        synchronized (callbackTransports) {
            LocationCallbackRelay transport = callbackTransports.remove(listenerKey);
            if (transport != null) {
                transport.release();

                LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
                zzbc params = zzbc.qdouR1tje3(transport, internalRequestCallback);
                service.sendRequest(params);
            }
        }
    }

    /**
     * Sends a removal keyed only by the PendingIntent; there is no local map to update.
     */
    public final void removePendingIntentUpdates(PendingIntent callbackIntent, LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        zzbc params = new zzbc(2, null, null, callbackIntent, null, (IBinder) internalRequestCallback);
        service.sendRequest(params);
    }

    public final Location getLastKnownLocation(String provider) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        return service.getLastLocationForProvider(provider);
    }


    /**
     * Listener transports by key, filled by requestListenerUpdates and emptied by
     * removeListenerUpdates or removeAllUpdates.
     */
    public final Map<CallbackSlot.ListenerKey<LocationListener>, LocationListenerTransport> listenerTransports = new HashMap<>();

    /**
     * Observer transports by key, torn down with zzl requests in removeAllUpdates.
     */
    public final Map<CallbackSlot.ListenerKey, ObserverTransport> observerTransports = new HashMap<>();

    /**
     * Callback relays by key, the counterpart of listenerTransports for LocationCallback
     * registrations.
     */
    public final Map<CallbackSlot.ListenerKey<LocationCallback>, LocationCallbackRelay> callbackTransports = new HashMap<>();

    public FusedLocationClient(Context context, BinderInterface<LocationService> binderInterface) {
        this.context = context;
        this.serviceClientSupplier = binderInterface;
    }

    /**
     * Handles one map at a time under its own lock, sending a removal with a null result callback
     * for each stored transport and then clearing the map. Unlike the single-key removals, it
     * neither runs the client check nor calls release on the transports.
     */
    public final void removeAllUpdates() {
        synchronized (listenerTransports) {
            for (LocationListenerTransport transport : listenerTransports.values()) {
                // Null values are skipped because a HashMap can hold them.
                if (transport != null) {
                    LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
                    zzbc params = zzbc.jFsDustofY(transport, null);
                    service.sendRequest(params);
                }
            }
            listenerTransports.clear();
        }

        synchronized (callbackTransports) {
            for (LocationCallbackRelay relay : callbackTransports.values()) {
                if (relay != null) {
                    LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
                    zzbc params = zzbc.qdouR1tje3(relay, null);
                    service.sendRequest(params);
                }
            }
            callbackTransports.clear();
        }

        synchronized (observerTransports) {
            for (ObserverTransport observer : observerTransports.values()) {
                if (observer != null) {
                    LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();

                    // Observers are removed through sendObserverRequest with a zzl whose first
                    // argument is 2, not through sendRequest.
                    zzl request = new zzl(2, null, observer, null);
                    service.sendObserverRequest(request);
                }
            }
            observerTransports.clear();
        }
    }

    /**
     * Asks the service for availability under this app's package name, taken from the stored
     * Context.
     */
    public final LocationAvailability getLocationAvailability() {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        return service.getLocationAvailabilityForPackage(context.getPackageName());
    }

    public final void flushLocations(LocationCallback2 internalRequestCallback) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        service.flush(internalRequestCallback);
    }


    /**
     * Starts false, so resetMockModeIfEnabled does nothing until mock mode has been turned on
     * through setMockMode.
     */
    public boolean mockModeEnabled = false;

    public final void setMockMode(boolean mockMode) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        service.setMockMode(mockMode);

        // Updated only after the service call returns, so a throwing call leaves the flag at its
        // old value.
        mockModeEnabled = mockMode;
    }

    public final void setMockLocation(Location mockLocation) {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        service.setMockLocation(mockLocation);
    }

    /**
     * Turning mock mode off goes through setMockMode, so it also runs the client check and clears
     * the flag.
     */
    public final void resetMockModeIfEnabled() {
        if (mockModeEnabled) {
            setMockMode(false);
        }
    }

    /**
     * Returns the last location known to the location service.
     */
    @Deprecated
    public final Location getLastLocation() {
        Preconditions.checkState(((LocationServiceSupplier) serviceClientSupplier).client);

        LocationService service = ((LocationServiceSupplier) serviceClientSupplier).getService();
        return service.getLastLocation();
    }
}
