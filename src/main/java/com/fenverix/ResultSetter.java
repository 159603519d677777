package com.fenverix;

/**
 * Receives a result.
 *
 * @param <R> The type of data that can be set.
 */
public interface ResultSetter<R> {
    public void setResult(R r);
}
