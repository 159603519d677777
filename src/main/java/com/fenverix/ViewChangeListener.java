package com.fenverix;

import android.view.View;

/**
 * Listener for changes to a view's translation and scale.
 */
public interface ViewChangeListener<T extends View> {
    /**
     * Receives the changed view typed as T, so implementations need no cast.
     */
    void onTranslationChanged(T view);

    void onScaleChanged(T view);
}
