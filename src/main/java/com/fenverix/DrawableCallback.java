/*
 * Contract for a receiver of a loaded Drawable, with a readiness query and a padding setter.
 */
package com.fenverix;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	void onDrawableLoaded(Drawable drawable);
	boolean isReady();
	void setPadding(int left, int top, int right, int bottom);
	}
