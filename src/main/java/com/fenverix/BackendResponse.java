/*
 * Immutable value holding a delivery status and a wait time in milliseconds, exposed through the
 * overridden getters. Equality and hashing both use exactly these two fields, so equal instances
 * hash alike.
 */
package com.fenverix;

public final class BackendResponse extends com.google.android.datatransport.runtime.backends.BackendResponse {
    public final com.google.android.datatransport.runtime.backends.BackendResponse.Status status;
    public final long nextRequestWaitMillis;

    public BackendResponse(com.google.android.datatransport.runtime.backends.BackendResponse.Status status, long nextRequestWaitMillis) {
        // Rejecting a null status here lets equals, hashCode and toString use status without null
        // checks.
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public com.google.android.datatransport.runtime.backends.BackendResponse.Status getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any com.google.android.datatransport.runtime.backends.BackendResponse with the same status and wait time is equal, not only this
        // class.
        if (o instanceof com.google.android.datatransport.runtime.backends.BackendResponse) {
            com.google.android.datatransport.runtime.backends.BackendResponse that = (com.google.android.datatransport.runtime.backends.BackendResponse) o;
            return status.equals(that.getStatus()) && nextRequestWaitMillis == that.getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = (status.hashCode() ^ 0xf4243) * 1000003;
        long waitMillis = this.nextRequestWaitMillis;
        // Folds the 64-bit wait into 32 bits by XORing its high and low halves, then mixes that
        // with the status hash; a wait of 5 ms contributes just 5.
        return h ^ (int) (waitMillis ^ waitMillis >>> 32);
    }

    @Override
    public String toString() {
        return "BackendResponse{status=" + status + ", nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }

    @Override
    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
