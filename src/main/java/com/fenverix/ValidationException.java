/*
 * An unchecked exception carrying a message that is annotated as possibly null.
 */
package com.fenverix;

import javax.annotation.CheckForNull;

public final class ValidationException extends RuntimeException {
    public ValidationException(@CheckForNull String message) {
        super(message);
    }
}
