package com.fenverix;

import java.io.ByteArrayOutputStream;

/** Collects the bytes a reader answers, one at a time. */
public class ByteCollector extends ByteArrayOutputStream {
    public void add(byte b) {
        write(b);
    }
}
