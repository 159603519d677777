package com.fenverix;

/**
 * Stand-in for the second interface of ProgressFrameLayout, whose library is not in the tree: the
 * two overrides of ProgressFrameLayout that ProgressTracker does not declare.
 */
public interface Stateful {
    void start();

    void finish();
}
