package com.fenverix;

/**
 * A BaseProvider that also reports a size.
 */
public interface CountingProvider<R> extends BaseProvider<R> {
    int size();
}
