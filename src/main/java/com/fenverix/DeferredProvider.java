/*
 * Exposes a shared singleton whose provider wraps a DefaultValidatable through SupplierFactory and
 * then memoizes that wrapper; isEnabled asks the supplied Validatable whether it is valid.
 */
package com.fenverix;

public final class DeferredProvider implements ValueSupplier {
    public static final DeferredProvider INSTANCE = new DeferredProvider();
    public final ValueSupplier provider;

    public DeferredProvider() {
        ValueSupplier deferred = SupplierFactory.wrap(new DefaultValidatable());
        this.provider = SupplierFactory.memoize(deferred);
    }

    public static boolean isEnabled() {
        return DeferredProvider.INSTANCE.getProvider().isValid();
    }

    @Override
    public final Validatable getProvider() {
        return (Validatable)this.provider.getProvider();
    }
}
