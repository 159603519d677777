/*
 * Forwards each possible result point from ZXing to the Decoder set with setListener; with no
 * listener set, points are dropped.
 */
package com.fenverix;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.journeyapps.barcodescanner.Decoder;

public class DelegatingListener implements ResultPointCallback {
    public Decoder listener;

    public void setListener(Decoder requestExecutor) {
        this.listener = requestExecutor;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint kn) {
        // Reads the field once so the null check and the call use the same reference.
        Decoder delegating = this.listener;
        if (delegating != null) {
            delegating.foundPossibleResultPoint(kn);
        }
    }
}
