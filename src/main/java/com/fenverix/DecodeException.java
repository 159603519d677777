/*
 * IOException subtype that carries only a message, with no cause.
 */
package com.fenverix;

import java.io.IOException;

public final class DecodeException extends IOException {
    public DecodeException(String message) {
        super(message);
    }
}
