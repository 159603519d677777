/*
 * Data-binding class for an app bar whose root linear layout includes a nested view binding and
 * holds a RecyclerView. The constructor maps the inflated views into a three-slot array, hands the
 * included binding and the list to the base class, and clears the root tag. executeBindings,
 * invalidateAll and hasPendingBindings each act on this binding's dirty flags first and then on
 * the included binding, so both refresh together.
 */
package com.fenverix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.umangwebview.R;

public class AppbarDigilockerBinding extends DataBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1;
    public final LinearLayoutCompat appbarLayout;

    static {
        // Slot 0, the root, includes appbar_digilocker_view, and that layout's binding lands at
        // index 1 of the bindings array.
        sIncludes.setIncludes(0, new String[]{"appbar_digilocker_view"}, new int[]{1},
                new int[]{R.layout.appbar_digilocker_view});
        sViewsWithIds = new SparseIntArray();
        // The view with id g lands at index 2, which the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.g, 2);
    }

    public AppbarDigilockerBinding(MarkerInterface bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public AppbarDigilockerBinding(MarkerInterface bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppbarDigilockerViewBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        setContainedBinding(includedLayout);
        appbarLayout = (LinearLayoutCompat) bindings[0];
        appbarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(includedLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

}
