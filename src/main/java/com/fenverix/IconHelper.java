/*
 * Returns an Icon's resource id. Android throws for icons not built from a resource.
 */
package com.fenverix;

import android.graphics.drawable.Icon;

public final class IconHelper {

    public static int getIconResId(Icon icon) {
        return icon.getResId();
    }
}
