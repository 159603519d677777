package com.fenverix;

import java.nio.ByteBuffer;

public class NullMediaHeaderBox extends MediaHeaderBox {

    public NullMediaHeaderBox() {
        super("nmhd");
    }

    @Override
    public void parse(ByteBuffer content) {
        parseVersionAndFlags(content);
    }

    @Override
    public void write(ByteBuffer bb) {
        writeVersionAndFlags(bb);
    }

    /**
     * The content is only the version byte plus three flag bytes: 1 + 3 = 4.
     */
    @Override
    public long getSize() {
        return 4;
    }
}
