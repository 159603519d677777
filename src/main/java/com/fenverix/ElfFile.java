package com.fenverix;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile extends ElfFileBase {

    public final DataReader reader;

    public ElfFile(boolean bigEndian, DataReader dataReader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = dataReader;

        ByteBuffer mTempBuffer = ByteBuffer.allocate(4);
        mTempBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.type = dataReader.readShort(mTempBuffer, 16L);
        this.phOffset = reader.readInt(mTempBuffer, 28L);
        this.shOffset = reader.readInt(mTempBuffer, 32L);
        this.phEntSize = reader.readShort(mTempBuffer, 42L);
        this.phNum = reader.readShort(mTempBuffer, 44L);
        this.shEntSize = reader.readShort(mTempBuffer, 46L);
        this.shNum = reader.readShort(mTempBuffer, 48L);
        this.shStrIndex = reader.readShort(mTempBuffer, 50L);
    }

    @Override
    public Section getSection(int index) throws IOException {
        return new SectionView(reader, this, index);
    }

    @Override
    public TimeSpan getRange(long offset, int length) throws IOException {
        return new RangeView(reader, this, offset, length);
    }

    @Override
    public Entry2 getEntry(long offset) throws IOException {
        return new EntryView(reader, this, offset);
    }
}
