package com.fenverix;

/**
 * Implementations decide what valid means; callers only ask.
 */
public interface Validatable {
    /**
     * Returns true if this object is valid
     */
    public boolean isValid();
}
