package com.fenverix;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.Exchanger;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs work on one Looper's thread through a Handler; the blocking calls hand results back to the
 * caller through Exchangers.
 */
public class HandlerExecutor implements Executor 
{
    public static final String TAG = HandlerExecutor.class.getSimpleName();
    public final Looper looper;
    public final Handler handler;
    public static final Object EXCHANGE_TOKEN = new Object();
    public long timeoutMillis = 5000;

    /**
     * Each calling thread gets its own exchanger, so concurrent callers never meet at the same
     * rendezvous; it is reused across that thread's calls.
     */
    public final static ThreadLocal<Exchanger<Object>> threadExchanger = new ThreadLocal<Exchanger<Object>>() {
        @Override
        public Exchanger<Object> initialValue() {
            return new ReusableExchanger<Object>();
        }
    };
    /**
     * Used only when the caller is already on the looper thread. Waiting on an exchange there
     * would block the very thread that must run the task.
     */
    public final SingleValueExchanger<Object> slot = new SingleValueExchanger<Object>();

    public static HandlerExecutor newNamedExecutor(String name) {
        return newThreadExecutor(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public static HandlerExecutor newThreadExecutor(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        Looper looper = thread.getLooper();
        return new HandlerExecutor(looper);
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        else
            return obj;
    }

    // Constructors use the given Looper, or the Looper of the current thread; a null Looper throws.
    
    public HandlerExecutor() {
        this(requireNonNull(Looper.myLooper()));
    }

    public HandlerExecutor(Looper lp) {
        this.looper = requireNonNull(lp);
        this.handler = new Handler(this.looper);
    }

    public Looper getLooper() {
        return this.looper;
    }

    // Runs the task on the executor looper and returns an Exchanger to retrieve the result
    public <T> Exchanger<T> submitExchange(final Callable<T> task) 
    {
       try
        {
         	// On the looper thread the task runs inline and its result is stored in slot instead
         	// of being posted.
         	if (Looper.myLooper() == this.getLooper()) {
          		T result = null;
          		try
	          	{
    	      	    result = task.call();
            	}
        	 	catch (Exception e)
	         	{
    	     	   e.printStackTrace();
        	 	}
          		slot.setValue(result);
          		return (Exchanger<T>) slot;
       	 	}
       	    final Callable<T> callable;
       	    callable = task;
       	    // Each call gets its own exchanger, so a late result of an earlier call that timed out
       	    // is never handed to a later call.
       	    final ReusableExchanger<Object> reusableExchanger = new ReusableExchanger<Object>();
        	handler.post(
          		new Runnable() 
          		{
            		@Override
            		public void run() 
            		{
                		// A task that throws hands over null, so the waiting caller still receives
                		// a value.
                		Object result = null;
		                try {
        		           result = callable.call();
                		}
                		catch (Exception e) {
		                    e.printStackTrace();
        		        }
                		try 
                		{
                    		// A negative timeout waits for the caller without limit. Otherwise the
                    		// looper thread gives up after timeoutMillis (5000 by default).
                    		if(getTimeoutMillis(HandlerExecutor.this) < 0)
                           		reusableExchanger.exchangeResult(result);
                    		else
                       			reusableExchanger.exchangeResultTimed(result, getTimeoutMillis(HandlerExecutor.this), TimeUnit.MILLISECONDS);
                		} 
                		catch (Exception e) 
                		{
                    		e.printStackTrace();
                		}
            		}
          		});
        	 return (Exchanger<T>) reusableExchanger;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new UnknownError("UnknownError exchange error "); 
        }
    }


    /**
     * A delay of zero or less posts at once.
     */
    public void postWithDelay(final Runnable runnable, final long xMillis) {
        if (xMillis <= 0)
            handler.post(runnable);
        else
            handler.postDelayed(runnable, xMillis);
    }
    
    public static long getTimeoutMillis(HandlerExecutor executor) {
        return executor.timeoutMillis;
    }

    public <T> T callBlocking(Callable<T> callable) {
        try {
            return awaitResult(callable, -1);
        } catch (TimeoutException e) {
            // Impossible
            e.printStackTrace();
        }
        throw new UnknownError("UnknownError exchange error ");
    }

    /**
     * A negative timeoutMillis waits without limit. An interrupt returns null, the same value a
     * failed task gives.
     */
    public <T> T awaitResult(Callable<T> task, long timeoutMillis) throws TimeoutException {
        Exchanger<T> exchanger = submitExchange(task);
        try {
            return timeoutMillis < 0 ? exchanger.exchange((T) EXCHANGE_TOKEN) : exchanger.exchange((T) EXCHANGE_TOKEN, timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }


    public void post(Runnable task) {
        postWithDelay(task, 0);
    }

    /**
     * On the looper thread the action runs at once and millis is ignored.
     */
    public void postTimed(Runnable action, long millis) {
        if (Looper.myLooper() == this.getLooper()) {
            action.run();
        } else {
            PostedTask ehandler = new PostedTask(action);
            ehandler.postTo(this.handler, millis);
        }
    }

    public void postImmediate(Runnable action) {
        this.postTimed(action, -1);
    }

    @Override
    public void execute(Runnable command) {
        this.post(command);
    }

    /**
     * Same-thread calls run synchronously, so they complete before this returns.
     */
    public void runOrPost(Runnable command) {
        if (Looper.myLooper() == this.getLooper()) {
            command.run();
        } else {
            this.post(command);
        }
    }
}
