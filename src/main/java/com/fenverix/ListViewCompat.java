package com.fenverix;

import android.widget.ListView;

/**
 * Helper for accessing scrolling features of {@link ListView}.
 *
 */

public final class ListViewCompat {
    /**
     * Scroll the list by a specific number of pixels.
     *
     * @param view   List view on which to perform the scroll.
     * @param pixels The number of pixels to scroll by. Positive pixels scroll the
     *               viewport towards the end of list, negative pixels scroll the viewport
     *               towards the beginning of the list.
     */
    public static void scrollListBy(ListView view, int pixels) {
        // Positive values move toward the end of the list, negative toward the start.
        ListViewCompatImpl.scrollListBy(view, pixels);
    }

    public static class ListViewCompatImpl {

        /**
         * A negative direction checks upward scrolling and a positive one checks downward
         * scrolling.
         */
        public static boolean canScrollList(ListView view, int direction) {
            return view.canScrollList(direction);
        }

        /**
         * Scrolls by y pixels without animation.
         */
        public static void scrollListBy(ListView view, int y) {
            view.scrollListBy(y);
        }
    }
}
