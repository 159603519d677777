package com.fenverix;

public class NullTarget extends Target {

  // shared instance without path data
  public static final NullTarget EMPTY = new NullTarget(null);

  /**
   * pathData may be null, as the shared EMPTY instance shows.
   */
  public NullTarget(PathData pathData) {
    super(pathData);
  }
}
