/*
 * Coordinates one pooled load. start hands a DecodeJob to the disk-cache or source executor, and
 * the DecodeJob reports back through onResourceReady, onLoadFailed or reschedule. The job keeps a
 * list of callbacks, each with its own executor; on completion it snapshots that list and posts
 * one ReadyNotifier or FailureNotifier per entry. pendingCallbacks counts the notifications still
 * to run, and the job holds one extra acquire on engineResource while that count is above zero.
 * When the count falls to zero the job clears its state and returns itself to the pool, so init
 * must set key and the executor flags again before each start.
 */
package com.fenverix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class EngineJob<R> implements DecodeJob.DecodeJobCallback<R>,
    ObjectPools.Poolable {
  public static final EngineResourceFactory DEFAULT_FACTORY = new EngineResourceFactory();

  public final ResourceCallbacksAndExecutors callbacks = new ResourceCallbacksAndExecutors();
  public final StateVerifier stateVerifier = StateVerifier.newInstance();
  public final AtomicInteger pendingCallbacks = new AtomicInteger();
  public final TaskExecutor diskCacheExecutor;
  public final TaskExecutor sourceUnlimitedExecutor;
  public final TaskExecutor sourceExecutor;
  
  public final TaskExecutor animationExecutor;
  public final RequestListener listener;
  public final Pool<EngineJob<?>> pool;
  public final EngineResourceFactory engineResourceFactory;
  public Key key;

  public boolean isCacheable;
  public boolean useAnimationPool;
  public boolean onlyRetrieveFromCache;

  public volatile boolean isCancelled;
  public boolean useUnlimitedSourceExecutor;
  public boolean hasResource;
  public Resource<?> resource;
  public boolean isFromAlternateCache;
  public boolean hasFailed;
  public LoadException exception;
  public final EngineResource.ResourceListener resourceListener;

  public DecodeJob<R> decodeJob;

  public EngineResource<?> engineResource;
  public DataSource dataSource;

  /**
   * Uses the shared DEFAULT_FACTORY to wrap decoded resources.
   */
  public EngineJob(TaskExecutor diskCacheExecutor,
      TaskExecutor sourceExecutor, TaskExecutor sourceUnlimitedExecutor,
       TaskExecutor animationExecutor,
      RequestListener listener, EngineResource.ResourceListener resourceListener,
      Pool<EngineJob<?>> pool) {
    this(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, 
        animationExecutor, listener, resourceListener, pool, DEFAULT_FACTORY);
  }

  public EngineJob(TaskExecutor diskCacheExecutor,
      TaskExecutor sourceExecutor, TaskExecutor sourceUnlimitedExecutor,
      TaskExecutor animationExecutor,
      RequestListener listener, EngineResource.ResourceListener resourceListener, Pool<EngineJob<?>> pool,
      EngineResourceFactory engineResourceFactory) {
    this.diskCacheExecutor = diskCacheExecutor;
    this.sourceExecutor = sourceExecutor;
    this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
   
    this.animationExecutor = animationExecutor;
    this.listener = listener;
    this.resourceListener = resourceListener;
    this.pool = pool;
    this.engineResourceFactory = engineResourceFactory;
  }

  /**
   * Sets the per-load fields on a pooled instance and returns it for chaining. release clears key,
   * so init has to run again before each reuse.
   */
  public synchronized EngineJob<R> init(Key key, boolean isCacheable, boolean useUnlimitedSourceExecutor, 
       boolean useAnimationPool, boolean onlyRetrieveFromCache) {
    this.key = key;
    this.isCacheable = isCacheable;
    this.useUnlimitedSourceExecutor = useUnlimitedSourceExecutor;
    
    this.useAnimationPool = useAnimationPool;
    this.onlyRetrieveFromCache = onlyRetrieveFromCache;
    return this;
  }

  public boolean isOnlyRetrieveFromCache()
  {
	  return this.onlyRetrieveFromCache;
  }

  public synchronized void start(DecodeJob<R> decodeJob) {
    this.decodeJob = decodeJob;
    // A decode that will read from cache goes to the disk-cache executor; otherwise
    // getActiveSourceExecutor picks the source executor.
    TaskExecutor executor = decodeJob.willDecodeFromCache()
        ? diskCacheExecutor
        : getActiveSourceExecutor();
    executor.execute(decodeJob);
  }

  public final TaskExecutor getActiveSourceExecutor() {
    // The order of preference is the unlimited pool, then the animation pool, then the default
    // source executor. For example, with both flags true the unlimited executor is used.
    return useUnlimitedSourceExecutor ? sourceUnlimitedExecutor
        : useAnimationPool ? animationExecutor
          : sourceExecutor;
  }

  /**
   * Rescheduled work always goes to a source executor, never back to the disk-cache executor.
   */
  @Override
  public void reschedule(DecodeJob<?> job) {
    getActiveSourceExecutor().execute(job);
  }
  
  /**
   * Returns at once if the job already has a resource, has failed or was cancelled, so calling it
   * after completion has no effect on the decode job or the listener.
   */
  public void cancel() {
    if (isDone()) {
      return;
    }

    isCancelled = true;
    decodeJob.cancel();
    listener.onError(this, key);
  }

  public final boolean isDone() {
    return hasFailed || hasResource || isCancelled;
  }


  /**
   * A callback added after completion is notified at once on its own executor. pendingCallbacks is
   * raised first, so the job cannot be released before that notifier runs. Adding a callback to a
   * job that is cancelled but unfinished fails the precondition.
   */
  public synchronized void addCallback(final ResourceCallback cb, Executor callbackExecutor) {
    stateVerifier.throwIfRecycled();
    callbacks.add(cb, callbackExecutor);

    if (hasResource) {
      incrementPendingCallbacks(1);
      callbackExecutor.execute(new ReadyNotifier(cb));
    } else if (hasFailed) {
      incrementPendingCallbacks(1);
      callbackExecutor.execute(new FailureNotifier(cb));
    } else {
      Preconditions.checkArgument(!isCancelled, "Cannot add callbacks to a cancelled EngineJob");
    }
  }

  /**
   * Removing the last callback cancels the load. If the load had already finished and no
   * notifications are outstanding, the job is released here instead of waiting for
   * decrementPendingCallbacks.
   */
  public synchronized void removeCallback(ResourceCallback cb) {
    stateVerifier.throwIfRecycled();
    callbacks.remove(cb);
    if (callbacks.isEmpty()) {
      cancel();
      if ((hasResource || hasFailed) && pendingCallbacks.get() == 0) {
        release();
      }
    }
  }

  /**
   * Allowed only after completion. The first increment from zero takes an extra acquire on
   * engineResource, which decrementPendingCallbacks gives back when the count returns to zero. On
   * failure engineResource is null, so only the count changes.
   */
  public synchronized void incrementPendingCallbacks(int count) {
    Preconditions.checkArgument(isDone(), "Not yet complete!");
    if (pendingCallbacks.getAndAdd(count) == 0 && engineResource != null) {
    	 engineResource.acquire();
    }
  }

  /**
   * A null key means the job was already released or never initialised, so a second release throws
   * instead of returning the same instance to the pool twice.
   */
  public final synchronized void release() {
    if (key == null) {
      throw new IllegalArgumentException();
    }

    callbacks.clear();
    key = null;
    engineResource = null;
    resource = null;
    hasFailed = false;
    isCancelled = false;
    hasResource = false;
    isFromAlternateCache = false;
    decodeJob.release(false);
    decodeJob = null;
    exception = null;
    dataSource = null;
    pool.release(this);
  }

  
  @Override
  public StateVerifier getStateVerifier() {
    return stateVerifier;
  }

  public void decrementPendingCallbacks() {
    EngineResource<?> resourceReleaseRef;

    synchronized (this) {
      stateVerifier.throwIfRecycled();
      Preconditions.checkArgument(isDone(), "Not yet complete!");
      int decremented = pendingCallbacks.decrementAndGet();
      Preconditions.checkArgument(decremented >= 0, "Can't decrement below 0");
      // The resource reference is taken before release nulls engineResource, and the resource is
      // released after the lock is left.
      if (decremented == 0) {
          resourceReleaseRef = engineResource;
        release();
      } else {
        resourceReleaseRef = null;
      }
    }

    if (resourceReleaseRef != null) {
      resourceReleaseRef.release();
    }
  }

  public void notifyCallbackReady(ResourceCallback cb) {
    // Any exception from the callback is rethrown wrapped in CallbackException.
    try {
      cb.onResourceReady(engineResource, dataSource, isFromAlternateCache);
    } catch (Throwable t) {
      throw new CallbackException(t);
    }
  }

  public void notifyCallbackFailed(ResourceCallback cb) {
    try {
      cb.onLoadFailed(exception);
    } catch (Throwable t) {
      throw new CallbackException(t);
    }
  }

  @Override
  public void onResourceReady(Resource<R> resource, DataSource dataSource, boolean synthetic) {
    synchronized (this) {
      this.resource = resource;
      this.dataSource = dataSource;
      this.isFromAlternateCache = synthetic;
    }
    notifyCallbacksOfResult();
  }

  public void notifyCallbacksOfResult() {
    ResourceCallbacksAndExecutors copy;
    Key localKey;
    EngineResource<?> localResource;

    synchronized (this) {
      stateVerifier.throwIfRecycled();
      // A cancelled job recycles the resource it has just received and releases itself without
      // notifying any callback.
      if (isCancelled) {
        resource.recycle();
        release();
        return;
      } else if (callbacks.isEmpty()) {
        throw new IllegalStateException("Received a resource without any callbacks to notify");
      } else if (hasResource) {
        throw new IllegalStateException("Already have resource");
      }
      engineResource =
          engineResourceFactory.build(resource, isCacheable, key, resourceListener);

      hasResource = true;

      copy = callbacks.copy();
      // The one extra count keeps pendingCallbacks above zero until the final
      // decrementPendingCallbacks below, so notifiers cannot release the job while this method is
      // still posting them. With two callbacks the count becomes 3: each notifier removes one and
      // the last decrement, wherever it comes from, reaches 0 and releases the job.
      incrementPendingCallbacks(copy.size() + 1);

      localKey = key;
      localResource = engineResource;
    }
    // The listener and the notifiers are called outside the lock using the copies taken above, so
    // callbacks added or removed meanwhile do not change this round of notifications.
    listener.onResponse(this, localKey, localResource);

    for (final ResourceCallbackAndExecutor entry : copy) {
      entry.executor.execute(new ReadyNotifier(entry.cb));
    }
    decrementPendingCallbacks();
  }
  
  @Override
  public void onLoadFailed(LoadException e) {
    synchronized (this) {
      exception = e;
    }
    notifyCallbacksOfException();
  }
  
  public void notifyCallbacksOfException() {
    ResourceCallbacksAndExecutors copy;
    Key localKey;

    synchronized (this) {
      stateVerifier.throwIfRecycled();

      if (isCancelled) {
        release();
        return;
      } else if (callbacks.isEmpty()) {
        throw new IllegalStateException("Received an exception without any callbacks to notify");
      } else if (hasFailed) {
        throw new IllegalStateException("Already failed once");
      }
      hasFailed = true;

      localKey = key;
      copy = callbacks.copy();

      incrementPendingCallbacks(copy.size() + 1);
    }

    // On failure the listener receives a null resource.
    listener.onResponse(this, localKey, null);

    for (ResourceCallbackAndExecutor entry : copy) {
      entry.executor.execute(new FailureNotifier(entry.cb));
    }

    decrementPendingCallbacks();
  }

  public class ReadyNotifier implements Runnable {
    public final ResourceCallback cb;

    public ReadyNotifier(ResourceCallback cb) {
      this.cb = cb;
    }

    @Override
    public void run() {
      // Takes the callback's lock before the job's lock, in the same order as FailureNotifier. A
      // callback removed before this runs is skipped but still counts down pendingCallbacks.
      synchronized (cb.getLock()) {
        synchronized (EngineJob.this) {
          if (callbacks.contains(cb)) {
            // Each notified callback gets its own acquire on the resource. It is then removed from
            // the list, so a later notifier for the same callback finds it absent.
            engineResource.acquire();
            notifyCallbackReady(cb);
            removeCallback(cb);
          }    
          decrementPendingCallbacks();
        }
      }
    }
  }

  public class FailureNotifier implements Runnable {
    public final ResourceCallback cb;

    public FailureNotifier(ResourceCallback cb) {
      this.cb = cb;
    }

    @Override
    public void run() {
      synchronized (cb.getLock()) {
        synchronized (EngineJob.this) {
          // Unlike ReadyNotifier, this does not remove the failed callback from the list.
          if (callbacks.contains(cb)) {
            notifyCallbackFailed(cb);
          }
          decrementPendingCallbacks();
        }
      }
    }
  }

  public static class EngineResourceFactory {
    public <R> EngineResource<R> build(Resource<R> resource, boolean isMemoryCacheable, Key key,
        EngineResource.ResourceListener listener) {
      return new EngineResource<>(
          resource, isMemoryCacheable, true, key, listener);
    }
  }

  public static final class ResourceCallbackAndExecutor {
    public final ResourceCallback cb;
    public final Executor executor;

    public ResourceCallbackAndExecutor(ResourceCallback cb, Executor executor) {
      this.cb = cb;
      this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
      // Equality and hashing use only the callback, so the direct-executor placeholder from
      // defaultCallbackAndExecutor matches an entry registered with any executor.
      if (o instanceof ResourceCallbackAndExecutor) {
        ResourceCallbackAndExecutor other = (ResourceCallbackAndExecutor) o;
        return cb.equals(other.cb);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return cb.hashCode();
    }
  }

  public static final class ResourceCallbacksAndExecutors
      implements Iterable<ResourceCallbackAndExecutor> {
    public final List<ResourceCallbackAndExecutor> callbacksAndExecutors;

    public ResourceCallbacksAndExecutors() {
      this(new ArrayList<ResourceCallbackAndExecutor>(2));
    }

    public ResourceCallbacksAndExecutors(List<ResourceCallbackAndExecutor> callbacksAndExecutors) {
      this.callbacksAndExecutors = callbacksAndExecutors;
    }

    /**
     * Adding the same callback twice stores two entries, and remove drops only the first match.
     */
    public void add(ResourceCallback cb, Executor executor) {
      callbacksAndExecutors.add(new ResourceCallbackAndExecutor(cb, executor));
    }

    public void remove(ResourceCallback cb) {
      callbacksAndExecutors.remove(defaultCallbackAndExecutor(cb));
    }

    public boolean contains(ResourceCallback cb) {
      return callbacksAndExecutors.contains(defaultCallbackAndExecutor(cb));
    }

    public boolean isEmpty() {
      return callbacksAndExecutors.isEmpty();
    }

    public void clear() {
      callbacksAndExecutors.clear();
    }

    /**
     * Returns a snapshot list, so iterating it outside the job's lock is not affected by later add
     * or remove calls.
     */
    public ResourceCallbacksAndExecutors copy() {
      return new ResourceCallbacksAndExecutors(new ArrayList<>(callbacksAndExecutors));
    }

    @Override
    public Iterator<ResourceCallbackAndExecutor> iterator() {
      return callbacksAndExecutors.iterator();
    }

    public int size() {
      return callbacksAndExecutors.size();
    }
    
    public static ResourceCallbackAndExecutor defaultCallbackAndExecutor(ResourceCallback cb) {
      return new ResourceCallbackAndExecutor(cb, Executors2.directExecutor());
    }
  }
}
