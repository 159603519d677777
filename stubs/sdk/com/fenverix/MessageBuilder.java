package com.fenverix;

import com.google.protobuf.GeneratedMessageLite;

/** Stand-in for the generated protobuf-lite builder of LiteProtoMessage (not in the tree): a builder on its default instance. */
public final class MessageBuilder extends GeneratedMessageLite.Builder {
    MessageBuilder(Object marker) {
        super(LiteProtoMessage.getDefaultInstance());
    }
}
