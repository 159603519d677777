package com.fenverix;

/**
 * Stand-in for the settings ProximitySensorListener reads, which nothing in the tree defines;
 * only the method it calls.
 */
public interface SensorSettings {
    boolean isEnabled();
}
