/*
 * Declares the contract to add and remove a RequestCallback through register and unregister.
 */
package com.fenverix;

public interface ResultListener {

    void register(RequestCallback callback);

    void unregister(RequestCallback callback);
}
