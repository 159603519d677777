/*
 * Keeps a 4096-byte circular buffer. write stores one byte under lock at writeIndex and wraps the
 * index back to zero after slot 4095.
 */
package com.fenverix;

public final class ByteRingBuffer {

    public int writeIndex = 0;
    public int readIndex = 0;
    public final Object lock = new Object();

    public int capacity = 4096;

    public byte[] buffer = new byte[capacity];

    public final void write(byte b) {
        synchronized (lock) {
            buffer[writeIndex++] = b;
            if(writeIndex > capacity - 1) {
                writeIndex = 0;
            }
        }
    }
}
