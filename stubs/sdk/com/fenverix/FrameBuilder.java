package com.fenverix;

/** Stand-in for the PAX SDK's frame builder: the same reader frames as the AF60S SDK's PacketBuilder. */
public final class FrameBuilder {
    private FrameBuilder() {
    }

    public static byte[] buildFrame(char h1, char h2, char mark, char group, char cmd, char seq, byte[] data, char end) {
        return PacketBuilder.build(h1, h2, mark, group, cmd, seq, data, end);
    }
}
