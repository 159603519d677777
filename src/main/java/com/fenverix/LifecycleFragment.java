/*
 * Contract for an object that holds LifecycleCallback instances by tag and exposes its Activity,
 * including starting activities for a result.
 */
package com.fenverix;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    void addCallback(String tag, LifecycleCallback callback);

    <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> callbackClass);

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
