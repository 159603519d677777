/*
 * Applies a Bitmap transformation to a Drawable resource in three steps: the drawable is converted
 * to a bitmap drawn from the pool, the wrapped transformation runs on it, and the result is
 * wrapped back as a BitmapDrawable resource. When conversion fails, the failOnUnconvertible flag
 * chooses between throwing and returning the input unchanged. Caching and equality depend only on
 * the wrapped transformation.
 */
package com.fenverix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * DrawableTransformation, takes Transformation&lt;Bitmap&gt; and wraps with this class internally, to
 * preform transforms on Drawables.
 */
public class DrawableTransformation implements Transformation<Drawable> {

    public final Transformation<Bitmap> transformation;

    public final boolean failOnUnconvertible;

    public DrawableTransformation(Transformation<Bitmap> transformation, boolean failOnUnconvertible) {
        this.transformation = transformation;
        this.failOnUnconvertible = failOnUnconvertible;
    }

    /**
     * Returns this same instance under a different generic type through an unchecked cast; no new
     * object is made.
     */
    public Transformation<BitmapDrawable> asBitmapDrawable() {
        return (Transformation<BitmapDrawable>) (Transformation) this;
    }

    @Override
    public Resource<Drawable> transform(Context context, Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = com.bumptech.glide.L6M41g3ehl.UOhvuy5dQ7(context).OlqoAAo3lB();
        Drawable drawable = resource.get();

        Resource<Bitmap> bitmapResource = DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource == null) {
            if (failOnUnconvertible) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        }

        Resource<Bitmap> transformed = transformation.transform(context, bitmapResource, outWidth, outHeight);

        // An unchanged result means the transformation did nothing, so the intermediate bitmap
        // resource is recycled and the original drawable resource is returned instead of a
        // redundant wrapper.
        if (transformed.equals(bitmapResource)) {
            transformed.recycle();
            return resource;
        }

        return convertToDrawable(context, transformed);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        transformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // failOnUnconvertible is not compared, so two wrappers of equal transformations are equal
        // whatever their flags, matching hashCode and the disk cache key.
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return transformation.equals(other.transformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformation.hashCode();
    }


    public final Resource<Drawable> convertToDrawable(Context context, Resource<Bitmap> resource) {
        return (Resource<Drawable>) (Resource) BitmapDrawableResource.obtain(context.getResources(), resource);
    }
}
