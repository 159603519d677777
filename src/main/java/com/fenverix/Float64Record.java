/*
 * Reads one program header entry of a 64-bit ELF file in the file header's byte order, taking
 * type, offset, vaddr and memsz from fixed offsets within the entry.
 */
package com.fenverix;

import com.getkeepsafe.relinker.elf.Elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Float64Record extends Elf.ProgramHeader {

    public Float64Record(DataReader reader, Elf.Header file, long index) throws IOException {
        // One 8-byte buffer is reused for every read.
        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.order(file.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Entry start: with phoff 4096, phentsize 64 and index 3, base is 4288.
        long base = file.phoff + index * file.phentsize;

        type = reader.readWord(bb, base);
        offset = reader.readLong(bb, base + 8L);
        vaddr = reader.readLong(bb, base + 16L);
        memsz = reader.readLong(bb, base + 40L);
    }

}
