package com.fenverix;

/**
 * Stand-in for the listener ProximitySensorListener tells of proximity changes, which nothing in
 * the tree defines; only the method it calls.
 */
public interface SensorStateListener {
    void onProximityChanged(boolean near);
}
