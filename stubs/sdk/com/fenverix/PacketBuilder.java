package com.fenverix;

/**
 * Stand-in for the AF60S SDK's frame builder. A frame is the two header chars, the length of the
 * body (two bytes), the body (direction mark, command, sub-command, sequence, data), the end
 * char and the LRC, which makes every byte from the length to itself XOR to zero.
 */
public final class PacketBuilder {
    private PacketBuilder() {
    }

    public static byte[] build(char h1, char h2, char mark, char cmd, char sub, char seq, byte[] data, char end) {
        int bodyLen = 4 + (data == null ? 0 : data.length);
        byte[] frame = new byte[bodyLen + 6];
        frame[0] = (byte) h1;
        frame[1] = (byte) h2;
        frame[2] = (byte) (bodyLen >> 8);
        frame[3] = (byte) bodyLen;
        frame[4] = (byte) mark;
        frame[5] = (byte) cmd;
        frame[6] = (byte) sub;
        frame[7] = (byte) seq;
        if (data != null) {
            System.arraycopy(data, 0, frame, 8, data.length);
        }
        frame[bodyLen + 4] = (byte) end;
        int lrc = 0;
        for (int i = 2; i < bodyLen + 5; i++) {
            lrc ^= frame[i] & 0xff;
        }
        frame[bodyLen + 5] = (byte) lrc;
        return frame;
    }
}
