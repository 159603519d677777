/*
 * Declares an okio-style byte sink whose flush and close overrides declare no checked exceptions.
 */
package com.fenverix;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

 public interface Sink extends Closeable, Flushable {

    void write(Buffer source, long byteCount);

    @Override void flush();

    Timeout timeout();

    @Override void close();
}
