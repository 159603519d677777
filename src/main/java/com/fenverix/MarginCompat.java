/*
 * Reads and sets the start and end margins of a ViewGroup.MarginLayoutParams through static calls.
 * The outer class forwards each of its four calls to the nested class, which calls the matching
 * platform method on the params object it is given. The nested class also offers layout-direction
 * and margin-relative calls that the outer class does not forward. No state is kept between calls.
 */
package com.fenverix;

import android.view.ViewGroup;

public final class MarginCompat {
    public static void setMarginEnd(ViewGroup.MarginLayoutParams marLayPar, int i) {
        MarginCompatImpl.setMarginEnd(marLayPar, i);
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams marLayPar, int i) {
        MarginCompatImpl.setMarginStart(marLayPar, i);
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams marLayPar) {
        return MarginCompatImpl.getMarginEnd(marLayPar);
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams marLayPar) {
        return MarginCompatImpl.getMarginStart(marLayPar);
    }

    public static class MarginCompatImpl {
        public static void setMarginEnd(ViewGroup.MarginLayoutParams marLayPar, int i) {
            marLayPar.setMarginEnd(i);

        }

        public static void setLayoutDirection(ViewGroup.MarginLayoutParams marLayPar, int i) {
            marLayPar.setLayoutDirection(i);

        }

        /**
         * Resolving against a direction is what maps the start and end margins onto the left and
         * right ones, so left and right reflect a start or end change only after this runs.
         */
        public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams marLayPar, int i) {
            marLayPar.resolveLayoutDirection(i);

        }

        public static int getMarginStart(ViewGroup.MarginLayoutParams marLayPar) {
            return marLayPar.getMarginStart();

        }

        public static void setMarginStart(ViewGroup.MarginLayoutParams marLayPar, int i) {
            marLayPar.setMarginStart(i);

        }

        /**
         * True when a start or end margin has been set on the params, as the platform method
         * reports it.
         */
        public static boolean isMarginRelative(ViewGroup.MarginLayoutParams marLayPar) {
            return marLayPar.isMarginRelative();
        }

        public static int getLayoutDirection(ViewGroup.MarginLayoutParams marLayPar) {
            return marLayPar.getLayoutDirection();
        }

        public static int getMarginEnd(ViewGroup.MarginLayoutParams marLayPar) {
            return marLayPar.getMarginEnd();


        }


    }


}
