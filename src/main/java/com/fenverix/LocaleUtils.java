package com.fenverix;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Helpers for the system localization features.
 */

public final class LocaleUtils {
    /** An empty locale. */
    public static final Locale EMPTY_LOCALE = new Locale("", "");

    /** Returns the layout direction for the given locale. */
    public static int getLayoutDirection(Locale locale) {
        // Thin entry point so callers need not know which implementation handles the lookup.
        return LocaleUtils.Api17Impl.getLayoutDirection(locale);
    }

    /** Delegates to {@link TextUtils}. */
    public static class Api17Impl {
        /**
         * TextUtils.getLayoutDirectionFromLocale exists from API 17, hence the class name. It
         * returns the LTR or RTL layout-direction constant.
         */
        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }
}
