package com.fenverix;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Float64Record extends Entry2{

    public Float64Record(DataReader reader, ElfFileBase file, long index) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(8);
        // Byte order follows the file's bigEndian flag, so the same bytes decode differently per
        // file.
        bb.order(file.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Entry start: with sectionOffset 4096, entrySize 64 and index 3, base is 4288.
        long base = file.sectionOffset + index * file.entrySize;

        first = reader.readWord(bb, base);
        second = reader.readLong(bb, base + 8L);
        third = reader.readLong(bb, base + 16L);
        fourth = reader.readLong(bb, base + 40L);
    }

}
