package com.fenverix;

public final class TextEmptyUtil {
    /**
     * True when the text is null or has zero length.
     */
    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }
}
