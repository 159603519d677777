package com.fenverix;

import java.util.List;

/**
 * Immutable holder for a list of log requests.
 */
public final class BatchedLogRequest extends LogRequestBatch {
    public final List<LogRequestEntry> logRequests;

    public BatchedLogRequest(List<LogRequestEntry> logRequests) {
        // Rejecting null here means getLogRequests never returns null.
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequestEntry> getLogRequests() {
        return this.logRequests;
    }

    /**
     * Equal to any LogRequestBatch holding an equal list, whatever its concrete class.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequestBatch) {
            return this.logRequests.equals(((LogRequestBatch) obj).getLogRequests());
        }
        return false;
    }

    public int hashCode() {
        // Depends only on the list, which keeps it consistent with equals.
        return this.logRequests.hashCode() ^ 1000003;
    }

    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
