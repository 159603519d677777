/*
 * Callback that receives one key and its value, both as strings.
 */
package com.fenverix;

public interface KeyValueCallback {
    void onKeyValue(String key, String value);
}
