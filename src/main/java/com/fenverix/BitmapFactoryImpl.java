package com.fenverix;

import android.graphics.Bitmap;

/**
 * Every obtain creates a fresh bitmap and nothing is pooled. For that reason trimMemory and clear
 * have nothing to release.
 */
public class BitmapFactoryImpl implements BitmapAllocator {

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return create(width, height, config);
    }

    @Override
    public void recycle(Bitmap pool) {
        pool.recycle();
    }

    @Override
    public Bitmap create(int width, int height, Bitmap.Config config) {
        Bitmap result = Bitmap.createBitmap(width, height, config);
        return result;
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void clear() {
    }
}
