/*
 * Builds an adaptive-bitmap Icon whose image is read from the given content URI.
 */
package com.fenverix;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class IconFactory2 {

    public static Icon createAdaptiveIcon(Uri bitmapUri) {
        return Icon.createWithAdaptiveBitmapContentUri(bitmapUri);
    }
}
