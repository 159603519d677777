package com.fenverix;

import android.graphics.Bitmap;

/**
 * Scales a picked or captured slip down before it is compressed and uploaded.
 */
public class BitmapScaler {

    /** The bitmap itself when both sides are within maxSize, else a copy whose longer side is maxSize. */
    public static Bitmap scale(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }
}
