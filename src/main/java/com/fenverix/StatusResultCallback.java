package com.fenverix;

import com.google.android.gms.common.api.Status;

/**
 * Passes the received {@link Status} on to a {@link ResultSetter}.
 */
public class StatusResultCallback extends ResultCallbacks.StatusStub {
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
