package com.fenverix;

/**
 * Callback receiving a single value
 */
public interface ValueCallback2<T> {

    /**
     * Called with the result value
     *
     * @param value The result value
     */
    void accept(T value);
}
