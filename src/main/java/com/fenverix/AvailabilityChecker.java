/*
 * Exposes one shared AvailabilityState through INSTANCE. The constructor wraps an
 * AvailabilityInitializer in Providers.lazy and then in Providers.singleton, and both get and the
 * static isAvailable read through that chain.
 */
package com.fenverix;

public final class AvailabilityChecker implements Provider<AvailabilityState> {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();
    public final Provider<AvailabilityState> lazyValue;

    public AvailabilityChecker() {
        Provider<AvailabilityState> initial = Providers.lazy(new AvailabilityInitializer());
        lazyValue = Providers.singleton(initial);
    }

    public static boolean isAvailable() {
        // Goes through INSTANCE, so every static caller reads the same provider chain.
        return INSTANCE.get().isAvailable();
    }

    @Override
    public final AvailabilityState get() {
        return this.lazyValue.get();
    }
}
