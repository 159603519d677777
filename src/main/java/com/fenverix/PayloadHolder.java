package com.fenverix;

public final class PayloadHolder {
    /**
     * Both arguments are ignored, and the object keeps no state.
     */
    public PayloadHolder(PayloadSource source, byte[] bytes) {
        // Reads the shared default; the value itself is not used.
        Object obj = PayloadDefaults.DEFAULT;
    }
}
