package com.fenverix;

import android.view.ViewGroup;

/**
 * Creates a fragment for the given parent view group.
 */
public interface FragmentFactory {
    androidx.fragment.app.G93gC32WKe createFragment(ViewGroup parent);
}
