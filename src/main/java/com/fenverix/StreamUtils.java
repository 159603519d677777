/*
 * Blocking helpers over an InputStream. readFully keeps reading until the buffer is full or the
 * stream ends, and readBytes trims that buffer to what arrived. readLine builds one line a byte at
 * a time.
 */
package com.fenverix;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
  public static byte[] readBytes(InputStream inputStream, int len) throws IOException {
    byte[] b = new byte[len];
    int rdLen = StreamUtils.readFully(b, 0, inputStream)[0];
    if(len != rdLen) {
      byte[] b2 = new byte[rdLen];
      System.arraycopy(b, 0, b2, 0, rdLen);
      b = b2;
    }

    return b;
  }

  public static int[] readFully(byte[] b, int off, InputStream inputStream) throws IOException {
    int pos = 0;
    int len = inputStream.read(b, off + pos, b.length - pos - off);
    pos = len == -1 ? 0 : len;

    while(len != -1 && off + pos < b.length) {
			len = inputStream.read(b, off + pos, b.length - pos - off);
      if(len != -1) pos += len;
    }
    // Element 0 is off plus the bytes read, which is the next free index; element 1 is the last
    // read result, -1 at end of stream.
    return new int[]{off + pos, len};
  }

  public static String readLine(InputStream inputStream) throws IOException {
    StringBuffer b = new StringBuffer(64);
    int ch;
    while(true) {
      ch = inputStream.read();
      if(ch == -1 || ch == '\n' || ch == '\r') {
        if(b.length() < 1) {
          // Line breaks before any text are skipped, so CRLF pairs and blank lines never yield an
          // empty string.
          if(ch == '\n' || ch == '\r') continue;
          break;
        }
        break;
      }
      b.append((char)ch);
    }
    return b.length() >= 1 ? b.toString() : null;
  }
}
