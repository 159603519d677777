/*
 * Checked exception that carries an integer error code, readable through the public field or the
 * getter.
 */
package com.fenverix;

public class ErrorCodeException extends Exception {

  public int errorCode;

  public ErrorCodeException(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }

}
