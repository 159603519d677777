/*
 * Okio AsyncTimeout tied to a single socket: when the watchdog fires, timedOut closes the socket
 * so any read or write blocked on it fails, and newTimeoutException reports that failure as a
 * SocketTimeoutException.
 */
package com.fenverix;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.AsyncTimeout;

public final class SocketTimeoutHandler extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeoutHandler(Socket socket2) {
        this.socket = socket2;
    }

    @Override // okio.AsyncTimeout
    public IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            // Chains the underlying IOException when one exists, so the trace shows what the
            // blocked operation hit.
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override // okio.AsyncTimeout
    public void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Logger logger = LogProvider.getLogger();
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e2) {
            // An AssertionError that AssertionChecks.isIgnorable accepts is logged like any other
            // close failure; any other AssertionError is rethrown.
            if (AssertionChecks.isIgnorable(e2)) {
                Logger logger2 = LogProvider.getLogger();
                Level level2 = Level.WARNING;
                logger2.log(level2, "Failed to close timed out socket " + this.socket, e2);
                return;
            }
            throw e2;
        }
    }
}
