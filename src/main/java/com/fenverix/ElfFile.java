/*
 * Reads a 32-bit ELF header through the relinker Elf.Header model and hands out 32-bit section,
 * dynamic and program header readers that share the same DataReader. The constructor pulls each
 * header field from its fixed ELF32 offset, decoding in the byte order given by bigEndian. Every
 * getter builds a fresh structure object on each call, so nothing is cached.
 */
package com.fenverix;

import com.getkeepsafe.relinker.elf.Dynamic32Structure;
import com.getkeepsafe.relinker.elf.Elf;
import com.getkeepsafe.relinker.elf.Program32Header;
import com.getkeepsafe.relinker.elf.Section32Header;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile extends Elf.Header {

    public final DataReader reader;

    public ElfFile(boolean bigEndian, DataReader dataReader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = dataReader;

        // One four-byte scratch buffer serves every read, and its byte order must be set before
        // the first read so that halves and words decode in the file's endianness.
        ByteBuffer mTempBuffer = ByteBuffer.allocate(4);
        mTempBuffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Offsets follow the ELF32 header layout: type at 16, program header offset at 28, section
        // header offset at 32, then the two-byte entry sizes, counts and string table index from
        // 42 to 50.
        this.type = dataReader.readHalf(mTempBuffer, 16L);
        this.phoff = reader.readWord(mTempBuffer, 28L);
        this.shoff = reader.readWord(mTempBuffer, 32L);
        this.phentsize = reader.readHalf(mTempBuffer, 42L);
        this.phnum = reader.readHalf(mTempBuffer, 44L);
        this.shentsize = reader.readHalf(mTempBuffer, 46L);
        this.shnum = reader.readHalf(mTempBuffer, 48L);
        this.shstrndx = reader.readHalf(mTempBuffer, 50L);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int index) throws IOException {
        // The index is passed through unchecked; Section32Header locates the entry using this
        // header's fields.
        return new Section32Header(reader, this, index);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long offset, int length) throws IOException {
        return new Dynamic32Structure(reader, this, offset, length);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long offset) throws IOException {
        return new Program32Header(reader, this, offset);
    }
}
