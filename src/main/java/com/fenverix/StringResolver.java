package com.fenverix;

public interface StringResolver {
  /**
   * This is the only method, so a lambda can implement the interface.
   */
  Decoder resolve(String instanceName);
}
