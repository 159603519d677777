package com.fenverix;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

/**
 * Passes the received {@link Status} on to a {@link ResultSetter}.
 */
public class StatusResultCallback extends IStatusCallback.Stub {
    public final ResultSetter<Status> callback;

    public StatusResultCallback(ResultSetter<Status> setter2) {
        callback = setter2;
    }

    /**
     * Every status, success or failure, is passed on unchanged to the setter.
     */
    @Override
    public void onResult(final Status result) {
        callback.setResult(result);
    }

}
