/*
 * Carries the state of one image load: the ImageLoader that owns it, the request, the network
 * policy and memory-cache flag, a fallback error resource or drawable, and tags. The target itself
 * is held only weakly, through a TargetReference tied to the loader's referenceQueue, so once the
 * target is collected the queued reference leads back to its BitmapTarget through owner.
 * Subclasses deliver results through onBitmapLoaded or onError, and cancelled and loaded are plain
 * public flags.
 */
package com.fenverix;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class BitmapTarget<T> {
    public boolean cancelled;
    public final ImageLoader dispatcher;
    public final Drawable errorDrawable;
    public final int errorResId;
    public boolean loaded;
    public final int networkPolicy;
    public final Request2 request;
    public final int resourceId;
    public final String tag;
    public final boolean skipMemoryCache;
    public final Object tagObject;
    public final WeakReference<T> targetRef;

    public BitmapTarget(ImageLoader imageLoader, T t, Request2 request, int i, int i2, int i3, Drawable drawable, String str, Object tagObject, boolean z) {
        this.dispatcher = imageLoader;
        this.request = request;
        // A null target leaves targetRef null rather than wrapping null, so getTarget has to check
        // for it; a non-null target is registered with the loader's queue.
        this.targetRef = t == null ? null : new TargetReference<>(this, t, imageLoader.referenceQueue);
        this.resourceId = i;
        this.networkPolicy = i2;
        this.skipMemoryCache = z;
        this.errorResId = i3;
        this.errorDrawable = drawable;
        this.tag = str;
        // With no tag object given, the target itself serves as the tag, so getTagObject never
        // returns null.
        this.tagObject = tagObject == null ? this : tagObject;
    }

    public ImageLoader getDispatcher() {
        return dispatcher;
    }

    public int getNetworkPolicy() {
        return networkPolicy;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Object getTagObject() {
        return tagObject;
    }

    public abstract void onError(Exception e);

    public boolean isLoaded() {
        return loaded;
    }

    public ImageLoader.LoadedFrom getLoadedFrom() {
        return request.loadedFrom;
    }

    public String getTag() {
        return tag;
    }

    public Request2 getRequest() {
        return request;
    }

    public void cancel() {
        cancelled = true;
    }

    public T getTarget() {
        return targetRef == null ? null : targetRef.get();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadResult loadResult);

    public static class TargetReference<M> extends WeakReference<M> {
        public final BitmapTarget owner;

        public TargetReference(BitmapTarget bitmapTarget, M m, ReferenceQueue<? super M> referenceQueue) {
            super(m, referenceQueue);
            owner = bitmapTarget;
        }
    }
}
