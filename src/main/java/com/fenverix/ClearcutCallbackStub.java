/*
 * Implements each ClearcutCallbacksBase callback it overrides by throwing
 * UnsupportedOperationException, so a status, entries, details, a value or a DataHolder delivered
 * to it fails at once without being read. Every override is final, so a subclass cannot replace
 * any of these eight methods and always keeps the throwing behaviour.
 */
package com.fenverix;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public class ClearcutCallbackStub
        extends ClearcutCallbacksBase
{
    @Override
    public final void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusWithEntries(Status status, zze[] entries) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusWithDetails(Status status, zzc details) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusWithDetailsUpdate(Status status, zzc details) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onDataHolder(DataHolder holder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusWithValue(Status status, long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusUpdate(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onStatusWithValueUpdate(Status status, long value) {
        throw new UnsupportedOperationException();
    }
}
