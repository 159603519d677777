/*
 * Callback that writes a value using a context and may throw IOException.
 */
package com.fenverix;

import java.io.IOException;

public interface IoBiConsumer<TValue, TContext> {

    void write(TValue value, TContext context) throws IOException;
}
