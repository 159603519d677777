/*
 * Protobuf-lite message with two optional scalar fields, an int and a long, whose presence is
 * tracked in bits 0 and 1 of bitField0. The setters are static and set the presence bit together
 * with the value. dynamicMethod answers the runtime's requests by MethodToInvoke ordinal, and the
 * static block registers DEFAULT_INSTANCE with GeneratedMessageLite.
 */
package com.fenverix;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LiteProtoMessage extends GeneratedMessageLite
        implements
        MessageLiteOrBuilder {
    public LiteProtoMessage() {
    }

    private int bitField0;
    private int intValue;

    private long longValue;

    public final boolean hasIntValue() {
        return (bitField0 & 0x00000001) != 0;
    }

    public final int getIntValue() {
        return intValue;
    }

    public final boolean hasLongValue() {
        return (bitField0 & 0x00000002) != 0;
    }

    public final long getLongValue() {
        return longValue;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // By ordinal, 0 returns the byte 1, 1 returns null, 2 builds message info from
        // DEFAULT_INSTANCE, 3 returns a fresh message, 4 a builder and 5 the shared default; any
        // other ordinal returns null.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = new Object[]{"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new LiteProtoMessage();
            }
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    /**
     * In textual order this comes before the static block below, so registration receives an
     * instance that is not null.
     */
    private static final LiteProtoMessage DEFAULT_INSTANCE = new LiteProtoMessage();

    public static LiteProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        // createBuilder gets its builder from dynamicMethod, so this cast depends on case 4
        // returning a MessageBuilder.
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setIntValue(LiteProtoMessage message, int value) {
        // OR-ing keeps the other presence bit set; after both setters have run, bitField0 is 3.
        message.bitField0 |= 0x00000001;
        message.intValue = value;
    }

    public static void setLongValue(LiteProtoMessage message, long value) {
        message.bitField0 |= 0x00000002;
        message.longValue = value;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(LiteProtoMessage.class, DEFAULT_INSTANCE);
    }
}
