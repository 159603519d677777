/*
 * Declares the callbacks of a Glide image load target: it holds its Request, reports and withdraws
 * size callbacks through SizeReadyCallback, and is told when a load starts, fails, is cleared or
 * delivers a resource of type R with its transition.
 */
package com.fenverix;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface ImageLoadTarget<R> extends RequestCallback {
    Request getRequest();

    void getSize(SizeReadyCallback sizeReadyCallback);

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(R r, Transition<? super R> imageTransition);

    void removeSizeCallback(SizeReadyCallback sizeReadyCallback);

    void setRequest(Request imageRequest);
}
