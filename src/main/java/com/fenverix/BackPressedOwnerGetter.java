/*
 * Reads the BackPressedDispatcherOwner stored as a tag on one view, returning null when the tag is
 * missing or holds another type.
 */
package com.fenverix;

import android.view.View;

public final class BackPressedOwnerGetter extends LambdaBase<BackPressedDispatcherOwner> implements UnaryFunction<View, BackPressedDispatcherOwner> {
    public static final BackPressedOwnerGetter INSTANCE = new BackPressedOwnerGetter();

    public BackPressedOwnerGetter() {
        super(1);
    }

    @Override
    public final BackPressedDispatcherOwner invoke(View it) {
        NullChecks.checkParameter(it, "it");
        // The same tag key that BackPressedOwners.setBackPressedOwner writes under.
        Object tag = it.getTag(androidx.activity.R.L6M41g3ehl.kKndU7Xp0i);
        if (tag instanceof BackPressedDispatcherOwner) {
            return (BackPressedDispatcherOwner) tag;
        }
        return null;
    }
}
