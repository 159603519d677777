package com.fenverix;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Every get creates a fresh bitmap and nothing is pooled. For that reason trimMemory and clearMemory
 * have nothing to release.
 */
public class BitmapFactoryImpl implements BitmapPool {

    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    public void put(Bitmap pool) {
        pool.recycle();
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Bitmap result = Bitmap.createBitmap(width, height, config);
        return result;
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void clearMemory() {
    }
}
