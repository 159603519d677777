/*
 * Reads a 64-bit ELF header from a data reader, taking each field from its fixed offset in the
 * chosen byte order. Section headers, dynamic entries and program headers are then built on demand
 * from the same reader and this header.
 */
package com.fenverix;

import com.getkeepsafe.relinker.elf.Dynamic64Structure;
import com.getkeepsafe.relinker.elf.Elf;
import com.getkeepsafe.relinker.elf.Section64Header;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64File extends Elf.Header {
    public final DataReader source;

    public Elf64File(boolean isBigEndian, DataReader source) throws IOException {
        this.bigEndian = isBigEndian;
        this.source = source;

        // Read main header fields using a temporary buffer
        ByteBuffer tmp = ByteBuffer.allocate(8); // Buffer for reading different sizes
        // The byte order must be set before any read, since every field is decoded through this
        // buffer.
        tmp.order(isBigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Offsets follow the 64-bit ELF header layout: the program and section header table
        // offsets are 8-byte fields, and the other fields read here are 2 bytes.
        this.type = source.readHalf(tmp, 16L);
        this.phoff = source.readLong(tmp, 32L);
        this.shoff = source.readLong(tmp, 40L);
        this.phentsize = source.readHalf(tmp, 54L);
        this.phnum = source.readHalf(tmp, 56L);
        this.shentsize = source.readHalf(tmp, 58L);
        this.shnum = source.readHalf(tmp, 60L);
        this.shstrndx = source.readHalf(tmp, 62L);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int index) throws IOException {
        // Creates a new header object for the given index on each call.
        return new Section64Header(source, this, index);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long offset, int size) throws IOException {
        return new Dynamic64Structure(source, this, offset, size);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long offset) throws IOException {
        return new Float64Record(source, this, offset);
    }
}
