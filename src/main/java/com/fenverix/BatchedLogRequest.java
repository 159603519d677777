/*
 * Concrete value type for the datatransport CCT BatchedLogRequest: it wraps one non-null list of
 * LogRequest entries and bases equality, hashing and its text form on that list alone.
 */
package com.fenverix;

import java.util.List;

import com.google.android.datatransport.cct.internal.LogRequest;

public final class BatchedLogRequest extends com.google.android.datatransport.cct.internal.BatchedLogRequest {
    public final List<LogRequest> logRequests;

    public BatchedLogRequest(List<LogRequest> logRequests) {
        // Rejecting null here lets getLogRequests, equals and hashCode rely on a list being
        // present.
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequest> getLogRequests() {
        return this.logRequests;
    }

    /**
     * Equal to any com.google.android.datatransport.cct.internal.BatchedLogRequest holding an equal list, whatever its concrete class.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof com.google.android.datatransport.cct.internal.BatchedLogRequest) {
            return this.logRequests.equals(((com.google.android.datatransport.cct.internal.BatchedLogRequest) obj).getLogRequests());
        }
        return false;
    }

    public int hashCode() {
        // Equal lists give equal hashes, so XOR with a fixed constant keeps hashCode consistent
        // with equals.
        return this.logRequests.hashCode() ^ 1000003;
    }

    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
