package com.fenverix;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a Bitmap resource. Size, recycle and initialize all go to that resource.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;

    public BitmapDrawableResource(Resources resources, Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    /**
     * A null bitmapResource gives null here, whereas the constructor throws.
     */
    public static Resource<BitmapDrawable> obtain(Resources resources, Resource<Bitmap> bitmapResource) {
        return bitmapResource == null ? null : new BitmapDrawableResource(resources, bitmapResource);
    }

    @Override
    public BitmapDrawable get() {
        // Each call builds a new drawable over the same wrapped bitmap.
        return new BitmapDrawable(this.resources, this.bitmapResource.get());
    }

    @Override
    public void recycle() {
        this.bitmapResource.recycle();
    }

    @Override
    public int getSize() {
        return this.bitmapResource.getSize();
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public void initialize() {
        if (this.bitmapResource instanceof Initializable) {
            ((Initializable)this.bitmapResource).initialize();
        }

    }
}
