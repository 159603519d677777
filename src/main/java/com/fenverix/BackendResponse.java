package com.fenverix;

public final class BackendResponse extends AbstractBackendResponse {
    public final AbstractBackendResponse.Status status;
    public final long nextRequestWaitMillis;

    public BackendResponse(AbstractBackendResponse.Status status, long nextRequestWaitMillis) {
        // Rejected here so that equals and hashCode can dereference status without checks.
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public AbstractBackendResponse.Status getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AbstractBackendResponse with the same status and wait time is equal, not only this
        // class.
        if (o instanceof AbstractBackendResponse) {
            AbstractBackendResponse that = (AbstractBackendResponse) o;
            return status.equals(that.getStatus()) && nextRequestWaitMillis == that.getNextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = (status.hashCode() ^ 0xf4243) * 1000003;
        long waitMillis = this.nextRequestWaitMillis;
        // The long is folded into an int by XORing its high and low halves. Equal fields therefore
        // give equal hashes.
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
