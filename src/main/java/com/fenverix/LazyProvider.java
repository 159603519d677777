/*
 * Shares one FeatureFlags instance, a DefaultFeatureFlags wrapped in a memoizing supplier, through
 * the static INSTANCE; both static helpers read it via get.
 */
package com.fenverix;

public final class LazyProvider implements ValueSupplier {
    public static final LazyProvider INSTANCE = new LazyProvider();

    public final ValueSupplier supplier;

    public LazyProvider() {
        // Memoizing means every get on this provider returns the result that the wrapped supplier
        // produced first.
        ValueSupplier instanceSupplier = SupplierUtils.ofInstance(new DefaultFeatureFlags());
        supplier = SupplierUtils.memoize(instanceSupplier);
    }

    // Reads the flag for its side effects; the result is always true.
    public static boolean readFlag() {
        LazyProvider.INSTANCE.get().flagValue();
        return true;
    }

    public static boolean isEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final FeatureFlags get() {
        return (FeatureFlags) supplier.get();
    }
}
