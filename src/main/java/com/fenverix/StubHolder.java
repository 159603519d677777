package com.fenverix;

public final class StubHolder {
    public static final j90 getViewModelStore(StubHolder $this$viewModelStore) {
        throw null;
    }

    public static final androidx.lifecycle.RKg2UG8bqT.RKg2UG8bqT_2 getLifecycle(StubHolder $this$lifecycle) {
        throw null;
    }
}
