/*
 * Callback that receives a named event together with any number of string arguments.
 */
package com.fenverix;

public interface EventCallback {
    void onEvent(String eventName, String... args);
}
