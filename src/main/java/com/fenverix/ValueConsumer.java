/*
 * Callback interface that receives one value of type S.
 */
package com.fenverix;

public interface ValueConsumer<S> {
    void onValue(S s);
}
