package com.fenverix;

import android.graphics.drawable.Drawable;

/**
 * Receives load lifecycle callbacks for a resource of type R and keeps the request bound to it.
 */
public interface ImageLoadTarget<R> extends RequestCallback {
    ImageRequest getRequest();

    void getSize(SizeReadyCallback sizeReadyCallback);

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(R r, ImageTransition<? super R> imageTransition);

    void removeSizeCallback(SizeReadyCallback sizeReadyCallback);

    void setRequest(ImageRequest imageRequest);
}
