/*
 * Base64-encodes or decodes a wrapped stream on the fly, chosen by the decoding flag. Encoding
 * reads up to 48 raw bytes per fill and emits one line plus the line separator: 48 bytes give 64
 * characters, and a final 10 bytes give 16 padded characters. Decoding reads one line per fill and
 * decodes it. Both read methods share buffer and position. fillBuffer refills only when buffer is
 * null, and the readers null it once its last byte is consumed.
 */
package com.fenverix;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EncodingInputStream extends FilterInputStream {

	/**
	 * Taken from the platform, so encoded output ends each line with "\n" or "\r\n" depending on
	 * the system.
	 */
	public static final byte[] LINE_SEPARATOR = System.getProperty("line.separator").getBytes();

	public final boolean decoding;
	/**
	 * Null means nothing is pending. It stays null once the input is exhausted, which both read
	 * methods report as -1.
	 */
	public byte[] buffer = null;
	public int position = 0;

	public EncodingInputStream(InputStream in, boolean decoding) {
		super(in);
		this.decoding = decoding;
	}

	public final void fillBuffer() throws IOException {
		if (buffer == null) {
			if (decoding) {
				String nextLine = StreamUtils.readLine(in);
				if (nextLine != null) {
					buffer = java.util.Base64.getDecoder().decode(nextLine.getBytes());
					position = 0;
				}
            } else {
				// An empty chunk leaves buffer null, and that marks the end of the stream.
				byte[] nextChunk = StreamUtils.readBytes(in, 48);
				if (nextChunk.length > 0) {
					byte[] encoded = java.util.Base64.getEncoder().encode(nextChunk);
					buffer = new byte[encoded.length + LINE_SEPARATOR.length];
					System.arraycopy(encoded, 0, buffer, 0, encoded.length);
					System.arraycopy(LINE_SEPARATOR, 0, buffer, encoded.length, LINE_SEPARATOR.length);
					position = 0;
				}
            }
        }
    }

	@Override
	public int read() throws IOException {
		fillBuffer();
		if (buffer == null) {
			return -1;
        } else {
			byte b = buffer[position];
			if (++position >= buffer.length) {
				buffer = null;
			}
			// Masking keeps byte 0xFF as 255 instead of -1, which callers would take for end of
			// stream.
			return b & 0xFF;
        }
	}

	@Override
	public int read(byte[] destBuffer, int off, int len) throws IOException {
		// Throws NullPointerException for a null array before the bounds checks run.
		destBuffer.getClass();
		if (off < 0 || off > destBuffer.length || len < 0
				|| off + len > destBuffer.length || off + len < 0) {
			throw new IndexOutOfBoundsException();
        } else if (len == 0) {
			return 0;
        } else {
			fillBuffer();
			if (buffer == null) {
				return -1;
            } else {
				// A call never spans two buffered lines. It may return fewer than len bytes even
				// when more input remains.
				int bytesWanted = Math.min(buffer.length - position, len);
				System.arraycopy(buffer, position, destBuffer, off, bytesWanted);
					if (bytesWanted >= buffer.length - position) {
						buffer = null;
                    } else {
						position += bytesWanted;
                    }
				return bytesWanted;
			}
		}
	}

}
