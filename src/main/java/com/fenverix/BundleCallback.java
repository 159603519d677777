package com.fenverix;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Binder interface that delivers a {@link Bundle}.
 */
public interface BundleCallback extends IInterface {
  /**
   * Each result arrives as one Bundle, and the sender defines its keys.
   */
  void onResult(Bundle extras);
}
