package com.fenverix;

import android.util.Log;

/**
 * Reports whether the context is enabled and debug logging is allowed for its tag.
 */
public final class LoggableCheck implements Loggable {
    public final ComponentContext logger;

    public LoggableCheck(final ComponentOwner holder, final ComponentContext cfg) {
        logger = cfg;
    }

    @Override
    public final boolean isLoggable() {
        // Both must hold: the context must be enabled and the platform must allow DEBUG for the
        // configured tag. isEnabled is checked first.
        return logger.isEnabled() && Log.isLoggable(logger.getConfig().getTag(), Log.DEBUG);
    }
}
