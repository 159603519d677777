/*
 * Stores a BackPressedDispatcherOwner on a view as a tag and finds it again from any descendant by
 * walking the parent chain.
 */
package com.fenverix;

import android.view.View;

import androidx.activity.R;

public final class BackPressedOwners {
    // Walks up the view parents and returns the first owner tagged on one of them.
    public static final BackPressedDispatcherOwner get(View view) {
        NullChecks.checkParameter(view, "<this>");
        // The sequence starts at view itself and stops when ParentViewGetter returns null.
        // Untagged views are dropped, so the nearest tagged view wins, and null means no view in
        // the chain carried the tag.
        return SequenceOps.firstOrNull(SequenceOps.mapNotNull(SequenceBuilders.generate(view, ParentViewGetter.INSTANCE), BackPressedOwnerGetter.INSTANCE));
    }

    public static final void setBackPressedOwner(View view, BackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        NullChecks.checkParameter(view, "<this>");
        NullChecks.checkParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        view.setTag(R.L6M41g3ehl.kKndU7Xp0i, onBackPressedDispatcherOwner);
    }
}
