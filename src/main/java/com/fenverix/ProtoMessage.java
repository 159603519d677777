/*
 * Base message type whose size defaults to zero and whose write does nothing until a subclass
 * overrides them. writeToBuffer wraps a caller's array slice in an OutputBuffer, writes the
 * message into it and then calls checkNoSpaceLeft on the buffer. An IOException on that path is
 * rethrown as an unchecked RuntimeException, so callers need no catch.
 */
package com.fenverix;

import java.io.IOException;

public class ProtoMessage {

    public static final void writeToBuffer(ProtoMessage protoMsg, byte[] data, int off, int len) {
        try {
            OutputBuffer output = OutputBuffer.newInstance(data, off, len);
            protoMsg.writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public int computeSize() {
        return 0;
    }

    public void writeTo(OutputBuffer output) throws ProtoException, ProtoErrors.ParseException2 {
    }

    /**
     * Object.clone makes a shallow copy and throws CloneNotSupportedException unless the runtime
     * class implements Cloneable, which this base class does not.
     */
    public ProtoMessage cloneMessage() throws CloneNotSupportedException {
        return (ProtoMessage) super.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneMessage();
    }

    @Override
    public String toString() {
        return ProtoPrinter.print(this);
    }

    /**
     * Stays -1 until getSerializedSize first runs; volatile makes the stored size visible to other
     * threads.
     */
    public volatile int serializedSize = -1;

    /**
     * Recomputes on every call rather than reusing the cached value, so a changed message reports
     * its new size.
     */
    public final int getSerializedSize() {
        this.serializedSize = computeSize();
        return this.serializedSize;
    }
}
