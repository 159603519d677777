/*
 * Runs load tasks on a fixed-size pool. Its queue is a PriorityBlockingQueue, so waiting tasks
 * leave in PrioritizedFuture order rather than arrival order. submit wraps each Runnable in a
 * PrioritizedFuture before execute, which gives the queue comparable elements. updateForNetwork
 * resizes the pool from the connection type, and setPoolSize keeps the core and maximum sizes
 * equal.
 */
package com.fenverix;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.squareup.picasso.Picasso;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkThreadPool extends ThreadPoolExecutor {
    public NetworkThreadPool() {
        // Core and maximum are both 3. The queue is unbounded, so the pool never adds threads
        // beyond its core size.
        super(DEFAULT_THREAD_POOL_SIZE, DEFAULT_THREAD_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(), new ThreadUtils.PoolThreadFactory());

    }
    // Sizes the pool to the speed of the active connection.
    public void updateForNetwork(NetworkInfo networkInfo) {
        // A null or disconnected network falls back to 3 threads.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            setPoolSize(NetworkThreadPool.DEFAULT_THREAD_POOL_SIZE);
            return;
        }
        switch (networkInfo.getType()) {
            // Wi-Fi, WiMAX and Ethernet get 4 threads. The listed slower mobile subtypes get 2,
            // GPRS and EDGE get 1, and every other case gets 3.
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setPoolSize(4);
                break;
            case ConnectivityManager.TYPE_MOBILE:
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        setPoolSize(2);
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        setPoolSize(1);
                        break;
                    default:
                        setPoolSize(DEFAULT_THREAD_POOL_SIZE);
                        break;
                }
                break;
            default:
                setPoolSize(DEFAULT_THREAD_POOL_SIZE);
                break;
        }
    }
    @Override
    public Future<?> submit(Runnable task) {
        // Calls execute directly because ThreadPoolExecutor's own submit would wrap the task in a
        // plain FutureTask, which the priority queue cannot compare. A task that is not a LoadTask
        // fails here with ClassCastException.
        PrioritizedFuture futureTask = new PrioritizedFuture((LoadTask) task);
        execute(futureTask);
        return futureTask;
    }
    public final void setPoolSize(int poolSize) {
        // The order matters because core may not exceed maximum. Growing from 3 to 4 raises
        // maximum to 4 first, then core. Shrinking from 4 to 1 lowers core first, then maximum.
        if (poolSize > getMaximumPoolSize()) {
            setMaximumPoolSize(poolSize);
        }
        setCorePoolSize(poolSize);
        setMaximumPoolSize(poolSize);
    }
    private final static int DEFAULT_THREAD_POOL_SIZE = 3;
    public static final class PrioritizedFuture extends FutureTask<LoadTask>
            implements Comparable<PrioritizedFuture> {
        public final LoadTask task;
        public PrioritizedFuture(LoadTask task) {
            // The future's result is null, so get() only signals completion.
            super(task, null);
            this.task = task;
        }
        // Higher priority first; equal priorities run in submission order.
        @Override
        public int compareTo(PrioritizedFuture other) {
            Picasso.Priority thisPriority = task.getPriority();
            Picasso.Priority otherPriority = other.task.getPriority();
            // With this at ordinal 2 and other at 0, the result is 0 - 2 = -2, so this sorts
            // first. With equal priorities, the lower sequence sorts first.
            return thisPriority == otherPriority ? task.sequence
                    - other.task.sequence : otherPriority.ordinal()
                    - thisPriority.ordinal();
        }
    }
}
