package com.fenverix;

import com.google.protobuf.GeneratedMessageLite;

/** Stand-in for the generated protobuf-lite builder of ProtoEnvelope (not in the tree): a builder on its default instance. */
public final class ProtoBuilder extends GeneratedMessageLite.Builder {
    ProtoBuilder(Object marker) {
        super(ProtoEnvelope.getDefaultInstance());
    }
}
