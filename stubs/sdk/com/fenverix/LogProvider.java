package com.fenverix;

import java.util.logging.Logger;

/**
 * Stand-in for okio's package-private logger (Okio.logger, named "okio.Okio"), which
 * SocketTimeoutHandler (okio's socket timeout) logs a failed close to.
 */
public final class LogProvider {
    public static Logger getLogger() {
        return Logger.getLogger("okio.Okio");
    }
}
