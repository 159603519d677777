package com.fenverix;

import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * Stand-in for androidx.transition's package-private overlay of a view group that
 * ViewGroupLayoutSuppressor creates: the group's own overlay.
 */
public class GroupOverlayImpl implements GroupOverlay {
    public final ViewGroupOverlay overlay;

    public GroupOverlayImpl(ViewGroup group) {
        overlay = group.getOverlay();
    }
}
