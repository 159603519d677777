package com.fenverix;

import com.getkeepsafe.relinker.elf.ElfParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for ReLinker's ElfParser as the ELF header copies (ElfFile, Elf64File, Float64Record)
 * use it: the same parser, with the reads ElfParser keeps protected opened to them.
 */
public class DataReader extends ElfParser {
    public DataReader(File file) throws FileNotFoundException {
        super(file);
    }

    @Override
    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        return super.readLong(buffer, offset);
    }

    @Override
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        return super.readWord(buffer, offset);
    }

    @Override
    public int readHalf(ByteBuffer buffer, long offset) throws IOException {
        return super.readHalf(buffer, offset);
    }
}
