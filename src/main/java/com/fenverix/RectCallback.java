/*
 * A one-method callback that delivers a single Rect to its implementer.
 */
package com.fenverix;

import android.graphics.Rect;

public interface RectCallback {
    public void onRect(Rect rect);
}
