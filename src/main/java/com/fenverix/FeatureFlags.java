/*
 * Gives static access to boolean flags held in a FeatureFlagValues object. A single INSTANCE is
 * built when the class loads; its delegate wraps a FlagSupplier through SupplierUtils.memoize and
 * ofInstance, and each accessor calls get on it and reads one flag.
 */
package com.fenverix;

public final class FeatureFlags implements ValueSupplier {
    public final ValueSupplier delegate;

    public static final FeatureFlags INSTANCE;

    public FeatureFlags() {
        ValueSupplier memoized = SupplierUtils.memoize(new FlagSupplier());
        delegate = SupplierUtils.ofInstance(memoized);
    }

    static {
        FeatureFlags ff = new FeatureFlags();
        INSTANCE = ff;
    }

    @Override
    public final FeatureFlagValues get() {
        // The cast throws ClassCastException if the delegate yields anything other than
        // FeatureFlagValues.
        return (FeatureFlagValues) this.delegate.get();
    }

    public static boolean isFeatureOne() {
        return INSTANCE.get().featureOne();
    }

    public static boolean isFeatureTwo() {
        return INSTANCE.get().featureTwo();
    }

    public static boolean isFeatureThree() {
        return INSTANCE.get().featureThree();
    }

    // Reads the flag but always reports it as enabled
    public static boolean enableFeatures() {
        INSTANCE.get().featuresEnabled();
        return true;
    }

    public static boolean isFeatureFour() {
        return INSTANCE.get().featureFour();
    }
}
