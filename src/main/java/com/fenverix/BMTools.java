/*
 * Both helpers take a bitmap and return one and share no state: the first reads EXIF orientation
 * afresh from the content URI and rotates to match, the second draws coordinate text on a copy.
 */
package com.fenverix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/**
 * Bitmap helpers of the outlet photos: turning a camera photo upright from its EXIF orientation,
 * and stamping the place it was taken (latitude and longitude) on it.
 */
public class BMTools {

    /**
     * Only the three pure rotations are handled; flipped, unknown or missing orientation gives 0
     * degrees, and then the input bitmap itself is returned.
     */
    public static Bitmap correctOrientation(Context context, Bitmap bitmap, Uri uri) throws java.io.IOException {
        int orientation;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap addLocationWatermark(Bitmap bitmap, String latitude, String longitude) {
        // Canvas needs a mutable bitmap, so drawing goes on an ARGB_8888 copy and the input is
        // left untouched.
        Bitmap stamped = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(stamped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // Text size is a thirtieth of the width, never below 12, and the baseline sits that height
        // above the bottom, 10 px in: a 600×800 bitmap gets size 20 at y 780.
        paint.setTextSize(Math.max(12, stamped.getWidth() / 30f));
        canvas.drawText("Lat: " + latitude + "  Long: " + longitude, 10, stamped.getHeight() - paint.getTextSize(), paint);
        return stamped;
    }
}
