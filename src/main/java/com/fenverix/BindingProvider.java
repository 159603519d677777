/*
 * Exposes one method that returns a ProvidedBinding to its callers.
 */
package com.fenverix;

public interface BindingProvider {

    ProvidedBinding getBinding();
}
