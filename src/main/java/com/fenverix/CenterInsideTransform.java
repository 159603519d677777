/*
 * A Glide bitmap transformation that delegates to Glide's center-inside scaling. It holds no
 * state, so all instances compare equal, share one fixed hash code and feed the same identifier
 * bytes into the disk cache key.
 */
package com.fenverix;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CenterInsideTransform extends BitmapTransformation {
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransform;
    }

    @Override
    public int hashCode() {
        return -670243078;
    }

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterInside";
    /**
     * The identifier is encoded once with Glide's key charset, so every digest update sees
     * identical bytes.
     */
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
