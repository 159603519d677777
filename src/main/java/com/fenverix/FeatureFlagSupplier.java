/*
 * Singleton supplier whose get returns FeatureFlags.isFeatureFour(), boxed as a Boolean, on each
 * call.
 */
package com.fenverix;

import java.util.List;

public final class FeatureFlagSupplier implements ListSupplier {
   public static final FeatureFlagSupplier INSTANCE = new FeatureFlagSupplier();

   @Override
   public final Object get() {
      List segmentLengths = FeatureKeys.keys;
      return FeatureFlags.isFeatureFour();
   }
}
