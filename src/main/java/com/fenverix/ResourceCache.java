package com.fenverix;

/**
 * Resources are keyed by Key2, and a Listener receives a Resource through onResult.
 */
public interface ResourceCache {
    Resource<?> load(Key2 key);

    void addListener(Listener listener);

    Resource<?> put(Key2 key, Resource<?> value);

    void setSize(int diskMaxSize);

    void clear();

    interface Listener {
        void onResult(Resource<?> result);
    }
}
