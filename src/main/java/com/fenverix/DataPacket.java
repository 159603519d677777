/*
 * Pairs a four-byte header with a data slice; matches accepts a buffer only if its length equals
 * expectedLength and ArrayUtils.compare reports it equal to the header.
 */
package com.fenverix;

public class DataPacket {
    public int dataLength;
    public byte[] header = new byte[4];
    public byte[] data;
    public int expectedLength;

    public DataPacket() {

    }

    public boolean matches(byte[] buffer) {
        return expectedLength == buffer.length && ArrayUtils.compare(header, buffer, buffer.length) == 0;

    }

    public void setData(byte[] source, int offset, int length) {
        dataLength = length;
        data = new byte[length];
        ArrayUtils.copy(data, 0, source, offset, length);
    }
}
