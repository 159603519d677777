/*
 * Unchecked exception carrying a message and, optionally, the cause behind it.
 */
package com.fenverix;

public class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }
    public AppException(String msg, Throwable t) {
        super(msg, t);
    }
}
