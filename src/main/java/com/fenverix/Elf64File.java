package com.fenverix;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64File extends ElfFileBase {
    public final DataReader source;

    public Elf64File(boolean isBigEndian, DataReader source) throws IOException {
        this.bigEndian = isBigEndian;
        this.source = source;

        // Read main header fields using a temporary buffer
        ByteBuffer tmp = ByteBuffer.allocate(8); // Buffer for reading different sizes
        tmp.order(isBigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // The fixed offsets are positions in the 64-bit ELF header. Changing any one of them reads
        // a different field.
        this.headerOffset = source.readShort(tmp, 16L);
        this.offsetA = source.readLong(tmp, 32L);
        this.offsetB = source.readLong(tmp, 40L);
        this.sizeA = source.readShort(tmp, 54L);
        this.countA = source.readShort(tmp, 56L);
        this.sizeB = source.readShort(tmp, 58L);
        this.countB = source.readShort(tmp, 60L);
        this.indexA = source.readShort(tmp, 62L);
    }

    /**
     * Each call builds a new object from source; nothing is cached.
     */
    @Override
    public Section getSection(int index) throws IOException {
        return new Elf64Section(source, this, index);
    }

    @Override
    public TimeSpan getSegment(long offset, int size) throws IOException {
        return new Elf64SegmentEntry(source, this, offset, size);
    }

    @Override
    public Entry2 getEntry(long offset) throws IOException {
        return new Float64Record(source, this, offset);
    }
}
