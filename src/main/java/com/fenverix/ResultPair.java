package com.fenverix;

/**
 * Pairs a ResultKey with any value object in two final fields.
 */
public final class ResultPair {
    public final Object value;
    public final ResultKey key;

    public ResultPair(ResultKey resultKey, Object obj) {
        key = resultKey;
        value = obj;
    }
}
