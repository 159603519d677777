package com.fenverix;

import com.google.protobuf.GeneratedMessageLite;

/** Stand-in for the generated protobuf-lite builder of DeviceConfig (not in the tree): a builder on its default instance. */
public final class DeviceConfigBuilder extends GeneratedMessageLite.Builder {
    DeviceConfigBuilder(Object marker) {
        super(DeviceConfig.getDefaultInstance());
    }
}
