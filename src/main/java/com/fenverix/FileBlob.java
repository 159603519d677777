/*
 * Groups raw bytes with a file name and MIME type; the array is stored as passed, not copied.
 */
package com.fenverix;

public final class FileBlob {
  public final byte[] data;
  public final String fileName;
  public final String mimeType;

  public FileBlob(byte[] data, String fileName, String mimeType) {
    this.data = data;
    this.fileName = fileName;
    this.mimeType = mimeType;
  }
}
