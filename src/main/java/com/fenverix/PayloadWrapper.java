/*
 * Serializable holder for one Payload; serializing it also needs the payload itself serializable.
 */
package com.fenverix;

import java.io.Serializable;

public class PayloadWrapper implements Serializable {
    public final Payload payload;

    public PayloadWrapper(Payload payload) {
        this.payload = payload;
    }
}
