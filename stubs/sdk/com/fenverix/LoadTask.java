package com.fenverix;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for Picasso's package-private BitmapHunter, the task NetworkThreadPool (Picasso's
 * PicassoExecutorService) runs: a Runnable with the priority and submission sequence the pool
 * orders its queue by.
 */
public abstract class LoadTask implements Runnable {
    public int sequence;

    public abstract Picasso.Priority getPriority();
}
