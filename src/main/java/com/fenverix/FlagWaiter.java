/*
 * Lets threads block until another thread raises any of a set of bit flags. setFlags ORs bits into
 * the shared flags word and wakes all waiters, and clearFlags resets it to zero. waitForFlags
 * checks the word under the same lock. Bits stay set until clearFlags is called, so a waiter that
 * arrives after setFlags still sees them.
 */
package com.fenverix;

/**
 * Helper class to wait on a specific set of flags
 */
public class FlagWaiter {
    public String name;
    public int flags;
    public Object lock = new Object();
    public final String simpleName = FlagWaiter.class.getSimpleName();

    public FlagWaiter(String name) {
        this.name = name;
        flags = 0;
    }

    /**
     * Returns 0 and writes the whole flags word into flags[0] once any wanted bit is set, for
     * example wanted 0b0110 with flags 0b0100. It returns -1 when timeout is 0 and nothing matches
     * or when interrupted, and -100 when the timeout runs out; a timeout of -1 waits forever.
     */
    public int waitForFlags(int wantedFlags, int flags[], int timeout) {
        long startTime = System.currentTimeMillis();
        int remaining = timeout;

        boolean endless = timeout == -1;

        int wakedUpFlags = 0;

        for (;;) {
            synchronized (lock) {
                try {
                    if (timeout == 0) {
                        wakedUpFlags = this.flags;

                        if ((wakedUpFlags & wantedFlags) == 0) {  // unblock instantly
                            return -1;
                        } else {
                            flags[0] = wakedUpFlags;
                            return 0;
                        }
                    }

                    wakedUpFlags = this.flags;
                    boolean trigger = (wakedUpFlags & wantedFlags) != 0;

                    if (trigger) {
                        flags[0] = wakedUpFlags;
                        return 0;
                    }

                    if (timeout == -1) {
                        lock.wait();
                    } else {
                        lock.wait(remaining);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return -1;
                }
            }

            wakedUpFlags = this.flags;
            boolean trigger = (wakedUpFlags & wantedFlags) != 0;

            if (trigger) {
                break;
            }

            if (!endless) {
                // Remaining time is recomputed from the start, so after a 500 ms timeout has
                // waited 200 ms the next wait gets 300 ms.
                long elapsedTime = System.currentTimeMillis() - startTime;
                remaining = timeout - (int) elapsedTime;
                if (remaining <= 0)
                    return -100;
            }
        }

        flags[0] = wakedUpFlags;

        return 0;
    }

    public int clearFlags() {
        synchronized(lock) {
            this.flags = 0;
            return 0;
        }
    }

    public int setFlags(int flags) {
        synchronized(lock) {
            this.flags |= flags;

            lock.notifyAll();
            return 0;
        }
    }
}
