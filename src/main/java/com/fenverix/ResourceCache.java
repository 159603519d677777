package com.fenverix;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Resources are keyed by Key, and a Listener receives a Resource through onResult.
 */
public interface ResourceCache {
    Resource<?> load(Key key);

    void addListener(Listener listener);

    Resource<?> put(Key key, Resource<?> value);

    void setSize(int diskMaxSize);

    void clear();

    interface Listener {
        void onResult(Resource<?> result);
    }
}
