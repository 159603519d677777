/*
 * A data binding mapper that, as shown, has no layouts of its own: both lookup tables are created
 * empty. Its getDataBinder methods only check for a view tag and then return null. Binding for
 * other layouts is reached through the two mappers returned by collectMappers.
 */
package com.business.fenverix;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenverix.DataBinderMapper;
import com.fenverix.MarkerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a local id. SparseIntArray.get gives 0 for a missing key, so an unknown
     * layout fails the > 0 test below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(MarkerInterface bindingComponent, View view, int layoutId) {
        // A view tag is required only for a known layout; a missing tag throws. Either way the
        // method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(MarkerInterface bindingComponent, View[] views, int layoutId) {
        // A null or empty array gives null before any lookup. Only the first view's tag is
        // checked.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag with no entry gives null, which is mapped to 0 so that it is never unboxed.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectMappers() {
        // Order is the base-adapters mapper first, then the umangwebview module's mapper. The
        // capacity of 2 matches the number added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.normevik.umangwebview.DataBinderMapperImpl());
        return result;
    }

    public static class InnerLayoutIdLookup {
        /**
         * Maps a tag string to a layout id.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
