package com.fenverix;

/** A no-op {@link Runnable} that does nothing and has no side effects. */
public final class NoOpRunnable implements Runnable {
    /**
     * The class holds no state, so one shared instance is enough.
     */
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    /** Does nothing. */
    @Override
    public final void run() {}
}
