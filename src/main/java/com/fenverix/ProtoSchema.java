/*
 * Implements SchemaBase's operations on MessageSet objects: it writes fields as tagged varints or
 * length-delimited bytes, and creates, sizes, writes, reads and combines messages. Two kinds of
 * object arrive as m. A MessageHolder has its message field read, set or frozen. A MessageSet
 * receives the field and stream operations directly.
 */
package com.fenverix;

public final class ProtoSchema extends SchemaBase {
    public static void setMessage(Object m, MessageSet message) {
        ((MessageHolder)m).message = message;
    }

    @Override
    public final void putMessage(Object m, Object message) {
        setMessage(m, (MessageSet)message);
    }

    /**
     * The tag is fieldNumber << 3 with wire type 0, so field 5 gives tag 40.
     */
    @Override
    public final void putVarintField(Object m, int fieldNumber, long value) {
        ((MessageSet)m).writeUInt64(fieldNumber << 3, value);
    }

    /**
     * Low bits 2 mark a length-delimited field, so field 5 gives tag 42.
     */
    @Override
    public final void putLengthDelimitedField(Object m, int fieldNumber, ByteString value) {
        ((MessageSet)m).writeBytes(fieldNumber << 3 | 2, value);
    }

    @Override
    public final Object newMessage() {
        return MessageSet.newInstance();
    }

    @Override
    public final Object getMessage(Object m) {
        return ((MessageHolder)m).message;
    }

    @Override
    public final void writeMessage(Object m, ProtoWriter writer) throws ProtoExceptions.ParseException2 {
        ((MessageSet)m).writeTo(writer);
    }

    @Override
    public final void readMessage(Object m, ProtoWriter writer) throws ProtoExceptions.ParseException2 {
        ((MessageSet)m).mergeFrom(writer);
    }

    /**
     * Like putMessage, this assigns the holder's message field, so any message already held is
     * replaced.
     */
    @Override
    public final void mergeMessage(Object m, Object message) {
        setMessage(m, (MessageSet)message);
    }

    @Override
    public final int sizeOf(Object m) {
        return ((MessageSet)m).computeSize();
    }

    @Override
    public final int getSerializedSize(Object m) {
        return ((MessageSet)m).getSerializedSize();
    }

    /**
     * When second equals the default instance, first is returned unchanged. Otherwise
     * MessageSet.mergeFrom builds the combined result from both.
     */
    @Override
    public final Object combineMessages(Object first, Object second) {
        MessageSet firstMessage = (MessageSet)first;
        MessageSet secondMessage = (MessageSet)second;
        return secondMessage.equals(MessageSet.getDefaultInstance()) ? firstMessage : MessageSet.mergeFrom(firstMessage, secondMessage);
    }

    @Override
    public final void makeImmutable(Object m) {
        ((MessageHolder)m).message.makeImmutable();
    }
}
