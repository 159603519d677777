package com.fenverix;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A FIFO of strings mirrored into one SharedPreferences entry. Items must not contain the
 * separator, or they split apart when loaded.
 */
public  final class PersistentStringQueue
{
    public final String key;
    public final String separator;
    public final Executor executor;
    public final SharedPreferences preferences;
    public final ArrayDeque<String> queue = new ArrayDeque<>();

    public boolean syncDisabled = false;

    public PersistentStringQueue(SharedPreferences preferences,
                                  String key, String separator, Executor executor)
    {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
    }

    public static PersistentStringQueue create(SharedPreferences preferences,
                                               String queueKey, String itemSeparator, Executor executor)
    {
        PersistentStringQueue queue =
                new PersistentStringQueue(preferences, queueKey, itemSeparator, executor);
        // Filled from storage before any caller sees it.
        queue.load();
        return queue;
    }
    /** Serialize the contents of the queue to a String. */
    public String serialize()
    {
        StringBuilder builder = new StringBuilder();
        for (String item : queue)
        {
            // Each item gets a trailing separator, for example ["a","b"] with "," gives "a,b,".
            builder.append(item).append(separator);
        }
        return builder.toString();
    }

    public boolean remove(Object item)
    {
        synchronized (queue)
        {
            // A write is scheduled only when something was actually removed.
            return persistOnChange(queue.remove(item));
        }
    }
    public  String peek()
    {
        synchronized (queue)
        {
            return queue.peek();
        }
    }

    /**
     * Persist the queue to disk. This will synchronize in-memory state of the queue to disk using a
     * commit call.
     */
    public final void persist()
    {
        synchronized (queue)
        {
            String str = serialize();
            // commit writes synchronously while holding the queue lock.
            preferences.edit().putString(key, str).commit();
        }
    }

    /** Load the state of the queue from persistent storage. */
    public final void load() {
        synchronized (queue) {
            // Any in-memory changes not yet persisted are discarded.
            queue.clear();
            String serializedQueue = preferences.getString(key, "");
            if (TextUtils.isEmpty(serializedQueue) || !serializedQueue.contains(separator)) {
                // The serialized representation should at least contain the separator.
                return;
            }
            // split treats the separator as a regex, while contains above treats it literally. The
            // limit -1 keeps trailing empty strings, and the loop drops them.
            String[] words = serializedQueue.split(separator, -1);
            if (words.length == 0) {
                Log.e("FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided");
            }
            for (String word : words) {
                if (!word.equals("")) {
                    queue.add(word);
                }
            }
        }
    }

    public final void persistInBackground()
    {
        executor.execute(
                () ->
        {
            // Runs on the executor and saves the queue as it is when the task runs.
            persist();
        });
    }

    /**
     * Initiate disk persistence in the background if contents have changed and return value of the
     * modification (as-is).
     */
    public final boolean persistOnChange(boolean modified)
    {
        // syncDisabled stops the write, but the modified flag is still returned.
        if (modified && !syncDisabled)
        {
            persistInBackground();
        }
        return modified;
    }
}
