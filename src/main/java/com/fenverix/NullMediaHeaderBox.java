/*
 * ISO media "nmhd" box whose body holds only the full-box version and flags, which it parses and
 * writes unchanged.
 */
package com.fenverix;

import org.mp4parser.boxes.iso14496.part12.AbstractMediaHeaderBox;

import java.nio.ByteBuffer;

public class NullMediaHeaderBox extends AbstractMediaHeaderBox {

    public NullMediaHeaderBox() {
        super("nmhd");
    }

    @Override
    public void _parseDetails(ByteBuffer content) {
        parseVersionAndFlags(content);
    }

    @Override
    public void getContent(ByteBuffer bb) {
        writeVersionAndFlags(bb);
    }

    @Override
    public long getContentSize() {
        // One version byte plus three flag bytes.
        return 4;
    }
}
