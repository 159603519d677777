/*
 * Looks up one preference by its key's name in the store's value map on every get call and returns
 * it cast to String.
 */
package com.fenverix;

public final class PreferenceValueSupplier implements Supplier {
  public final PreferenceKey key;
  public final PreferenceStore preferences;

  public PreferenceValueSupplier(
      PreferenceKey key,
      PreferenceStore preferences) {
    this.key = key;
    this.preferences = preferences;
  }

  @Override
  public final Object get() {
    return (String) preferences.getValues().get(key.name);
  }
}
