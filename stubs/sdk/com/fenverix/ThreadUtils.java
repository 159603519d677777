package com.fenverix;

import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the thread factory of Picasso's package-private Utils (PicassoThreadFactory), which
 * NetworkThreadPool creates its threads with.
 */
public final class ThreadUtils {

    public static class PoolThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r);
        }
    }
}
