/*
 * Holds one process-wide SharedServices, created in the static initializer, with a Cache and a
 * TaskQueue. getInstance and the initial write of instance both synchronize on the class, and
 * getCache reads the cache through getInstance.
 */
package com.fenverix;

//------------------- SharedServices -------------------
public final class SharedServices {
    public static SharedServices instance;
    public final Cache cache = new Cache();
    public final TaskQueue taskQueue = new TaskQueue();

    static {
        SharedServices services = new SharedServices();
        synchronized (SharedServices.class) {
            instance = services;
        }
    }

    public static SharedServices getInstance() {
        synchronized (SharedServices.class) {
            return instance;
        }
    }

    public static Cache getCache() {
        return getInstance().cache;
    }
}
