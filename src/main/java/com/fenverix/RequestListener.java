/*
 * Callbacks reporting that an EngineJob for a Key2 finished with an EngineResource or was
 * cancelled.
 */
package com.fenverix;

public interface RequestListener {
     void onEngineJobComplete(EngineJob<?> engineJob, Key2 key, EngineResource<?> resource);

     void onEngineJobCancelled(EngineJob<?> engineJob, Key2 key);
}
