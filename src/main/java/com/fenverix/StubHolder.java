/*
 * Both static accessors run `throw null`, which throws NullPointerException, so every call fails
 * and neither ever returns a ViewModelStore or Lifecycle.
 */
package com.fenverix;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;

public final class StubHolder {
    public static final ViewModelStore getViewModelStore(StubHolder $this$viewModelStore) {
        throw null;
    }

    public static final Lifecycle getLifecycle(StubHolder $this$lifecycle) {
        throw null;
    }
}
