package com.fenverix;

/**
 * A BaseProvider that hands out its value through a no-argument getter.
 */
public interface ValueProvider2<R> extends BaseProvider<R> {
    R getValue();
}
