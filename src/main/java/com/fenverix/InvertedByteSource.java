/*
 * Wraps another RequestParams and reports the inverse of each of its byte values, 255 minus the
 * unsigned value, so 0 becomes 255 and 16 becomes 239.
 */
package com.fenverix;

public final class InvertedByteSource extends RequestParams {

  public final RequestParams source;

  public InvertedByteSource(RequestParams source) {
    super(source.getWidth(), source.getHeight());
    this.source = source;
  }

  @Override
  public RequestParams rotateCounterClockwise() {
    return new InvertedByteSource(source.rotateCounterClockwise());
  }


  @Override
  public boolean isRotateSupported() {
    return source.isRotateSupported();
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    // Inverts in place the array the source returns, only its first getWidth() bytes.
    byte[] sourceRow = source.getRow(y, row);
    int width = getWidth();
    for (int i = 0; i < width; i++) {
      sourceRow[i] = (byte) (255 - (sourceRow[i] & 0xFF));
    }
    return sourceRow;
  }

  @Override
  public byte[] getMatrix() {
    byte[] matrix = source.getMatrix();
    int length = getWidth() * getHeight();
    // A new width-by-height array is filled, leaving the source matrix unchanged.
    byte[] invertedMatrix = new byte[length];
    for (int i = 0; i < length; i++) {
      invertedMatrix[i] = (byte) (255 - (matrix[i] & 0xFF));
    }
    return invertedMatrix;
  }

}
