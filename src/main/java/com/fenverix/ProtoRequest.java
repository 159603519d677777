/*
 * Holds a message with four optional fields (sequence, header, footer and flag) on a
 * GeneratedMessage base. Each field's presence is one bit in bitField0_, which the static setters
 * set and the has methods test. A default instance registered at class load backs newBuilder and
 * the header and footer getters.
 */
package com.fenverix;

public final class ProtoRequest extends GeneratedMessage implements ProtoMessageOrBuilder {
    private static final ProtoRequest DEFAULT_INSTANCE;
    /**
     * Bits are 1 for sequence, 2 for header, 4 for footer and 8 for flag; setters only ever set
     * them.
     */
    private int bitField0_;
    private boolean flag_;
    private ProtoPayload footer_;
    private ProtoPayload header_;
    private int sequence_;

    public final boolean hasFooter() {
        return (this.bitField0_ & 4) != 0;
    }

    public final int getSequence() {
        return this.sequence_;
    }

    /**
     * The bit is set even for 0, so hasSequence tells an explicit 0 from an unset one.
     */
    public static void setSequence(ProtoRequest request, int i) {
        request.bitField0_ |= 1;
        request.sequence_ = i;
    }

    public static ProtoRequestBuilder newBuilder() {
        return (ProtoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ProtoRequest protoRequest = new ProtoRequest();
        DEFAULT_INSTANCE = protoRequest;
        GeneratedMessage.registerDefaultInstance(ProtoRequest.class, protoRequest);
    }

    public static void setFlag(ProtoRequest request, boolean z) {
        request.bitField0_ |= 8;
        request.flag_ = z;
    }

    public final ProtoPayload getFooter() {
        ProtoPayload protoPayload = this.footer_;
        return protoPayload == null ? ProtoPayload.getDefaultInstance() : protoPayload;
    }

    public static void setHeader(ProtoRequest request, ProtoPayload protoPayload) {
        // getClass() throws NullPointerException for a null payload before anything changes.
        protoPayload.getClass();
        request.header_ = protoPayload;
        request.bitField0_ |= 2;
    }

    public static ProtoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * With no null check, a null payload still sets bit 4, so hasFooter is true while getFooter
     * returns the default instance.
     */
    public static void setFooter(ProtoRequest request, ProtoPayload protoPayload) {
        request.footer_ = protoPayload;
        request.bitField0_ |= 4;
    }

    public final ProtoPayload getHeader() {
        ProtoPayload protoPayload = this.header_;
        return protoPayload == null ? ProtoPayload.getDefaultInstance() : protoPayload;
    }

    public final boolean hasFlag() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean getFlag() {
        return this.flag_;
    }

    public final boolean hasSequence() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return GeneratedMessage.newMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoRequest();
            case 4:
                return new ProtoRequestBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
