/*
 * Declares one method that builds an AndroidX fragment for a given parent ViewGroup.
 */
package com.fenverix;

import android.view.ViewGroup;

public interface FragmentFactory {
    androidx.fragment.app.Fragment createFragment(ViewGroup parent);
}
