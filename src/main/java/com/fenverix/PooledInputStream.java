/*
 * Wraps another InputStream and forwards each overridden call to it. When a read or skip fails, it
 * records the IOException before rethrowing it, so callers can query the failure later. Instances
 * are taken from a shared static queue by obtain() and handed back by recycle(), which first
 * clears the wrapped stream and the stored exception.
 */
package com.fenverix;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A pool backed {@link InputStream} wrapper that remembers the last {@link IOException}
 * thrown by the wrapped stream.
 */
public final class PooledInputStream extends InputStream {
    /**
     * Shared across threads; every poll and offer on it holds the queue's own monitor.
     */
    public static final Queue<PooledInputStream> POOL = Util.createQueue(0);

    /**
     * Set only by the read and skip overrides when the wrapped stream throws, and cleared by
     * recycle().
     */
    public IOException exception;
    public InputStream wrapped;

    /**
     * Take an instance from the pool, or create one, and let it wrap the given stream.
     *
     * @param toWrap the stream to wrap
     * @return new or re-used PooledInputStream
     */
    public static PooledInputStream obtain(final InputStream toWrap) {
        PooledInputStream stream;
        synchronized (POOL) {
            stream = POOL.poll();
        }
        // An empty pool makes poll return null, so a fresh instance is created.
        if (stream == null) {
            stream = new PooledInputStream();
        }
        stream.setInputStream(toWrap);
        return stream;
    }

    /**
     * Declare that this instance is no longer needed, making it available for reuse.
     */
    public void recycle() {
        // Clearing state before the offer keeps a reused instance from reporting an earlier
        // stream's failure.
        setInputStream(null);
        exception = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public int available() throws IOException {
        // The delegating methods dereference wrapped directly, so using an instance after
        // recycle() and before obtain() throws NullPointerException.
        InputStream in = this.wrapped;
        return in.available();
    }

    @Override
    public void close() throws IOException {
        InputStream in = this.wrapped;
        in.close();
    }

    public void setInputStream(final InputStream toWrap) {
        this.wrapped = toWrap;
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public void mark(final int readlimit) {
        InputStream in = this.wrapped;
        in.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        InputStream in = this.wrapped;
        return in.markSupported();
    }

    @Override
    public int read() throws IOException {
        int result;
        try {
            InputStream in = this.wrapped;
            result = in.read();
        } catch (IOException e) {
            // Stored before rethrowing so the failure stays visible through getException() even if
            // a caller further up swallows it.
            exception = e;
            throw e;
        }
        return result;
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        int result;
        try {
            InputStream in = this.wrapped;
            result = in.read(buffer);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
        return result;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length)
            throws IOException {
        int result;
        try {
            InputStream in = this.wrapped;
            result = in.read(buffer, offset, length);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        InputStream in = this.wrapped;
        in.reset();
    }

    @Override
    public long skip(final long byteCount) throws IOException {
        long result;
        try {
            InputStream in = this.wrapped;
            result = in.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
        return result;
    }
}
