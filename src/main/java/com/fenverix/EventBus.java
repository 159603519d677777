/*
 * Delivers events to callbacks registered per event type, with each callback running on its own
 * executor. Callbacks register through subscribe. Until drainPendingEvents is called, post only
 * queues events. The drain replays the queue in order and then turns queueing off, so later posts
 * go straight to the subscribers of the event's type.
 */
package com.fenverix;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.firebase.components.Preconditions;
import com.google.firebase.events.Event;

public class EventBus implements EventRegistry, EventDispatcher
{
  /**
   * Each event class maps to its callbacks and their executors. The outer HashMap is touched only
   * under the instance lock. Each inner map is a ConcurrentHashMap, so post can iterate it outside
   * the lock while subscribe adds entries.
   */
  public final Map<Class<?>, ConcurrentHashMap<ResultCallback<Object>, Executor>> subscribers =
      new HashMap<Class<?>, ConcurrentHashMap<ResultCallback<Object>, Executor>>();
  public final Executor executor;
  /**
   * While non-null, post queues here instead of delivering. drainPendingEvents sets it to null
   * once, and it is never reset.
   */
  public Queue<Event<?>> pendingEvents = new ArrayDeque<Event<?>>();

  public EventBus(Executor executor)
  {
    this.executor = executor;
  }

  @Override
  public void post(final Event<?> event)
  {
    Preconditions.checkNotNull(event);

    // The queue check runs under the lock, so a post racing with drainPendingEvents either lands
    // in the queue before the swap or is delivered directly.
    synchronized (EventBus.this)
    {
      if (pendingEvents != null)
      {
        pendingEvents.add(event);
        return;
      }
    }

    // Every subscriber is handed to its own executor, so callbacks for one event may run
    // concurrently or in any order relative to each other.
    for (final Map.Entry<ResultCallback<Object>, Executor> subscriber : getSubscribers(event))
    {
      final Executor executor = subscriber.getValue();
      executor.execute(new Runnable()
      {
        public void run()
        {
          notifySubscriber(subscriber, event);
        }
      });
    }
  }

  /**
   * Returns the inner map's live entry set rather than a snapshot, or an empty set when the type
   * has no subscribers; the caller iterates it after the lock is released.
   */
  public final synchronized Set<Map.Entry<ResultCallback<Object>, Executor>> getSubscribers(Event<?> event)
  {
    Class<?> eventClass = event.getType();
    Map<ResultCallback<Object>, Executor> eventSubscribers = subscribers.get(eventClass);
    return eventSubscribers == null
        ? Collections.<Map.Entry<ResultCallback<Object>, Executor>>emptySet()
        : eventSubscribers.entrySet();
  }

  public void drainPendingEvents()
  {
    Queue<Event<?>> drainQueue = null;
    synchronized (this)
    {

      if (pendingEvents != null)
      {
        // The queue is swapped out under the lock and replayed outside it. Because pendingEvents
        // is now null, each replayed post is delivered rather than re-queued, and a second call
        // finds nothing to drain.
        drainQueue = pendingEvents;
        pendingEvents = null;
      }
    }
    if (drainQueue != null)
    {
      for (Event<?> event : drainQueue)
      {
        post(event);
      }
    }
  }

  public static void notifySubscriber(
      Map.Entry<ResultCallback<Object>, Executor> subscriber,
      Event<?> event)
  {
    // Unchecked cast: subscribe stored the callback under the event's type, so the event matches
    // what the callback was registered for.
    subscriber.getKey().onResult((Event<Object>) event);
  }

  @Override
  public synchronized <T> void subscribe(Class<T> eventClass, Executor executor,
          ResultCallback<? super T> subscriber)
  {
    Preconditions.checkNotNull(eventClass);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(executor);
    // The first subscription for a type creates its inner map. Subscribing the same callback again
    // replaces its executor instead of adding a duplicate.
    if (!subscribers.containsKey(eventClass))
    {
      subscribers.put(eventClass, new ConcurrentHashMap<ResultCallback<Object>, Executor>());
    }
    subscribers.get(eventClass).put((ResultCallback<Object>) subscriber, executor);
  }

  @Override
  public <T> void subscribe(Class<T> eventClass, ResultCallback<? super T> subscriber)
  {
    // Uses the executor given to the constructor.
    subscribe(eventClass, executor, subscriber);
  }

}
