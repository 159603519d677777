/*
 * A fixed type argument lets getType return ArrayList<NotificationItem> at runtime; the stored
 * fragment does not affect it.
 */
package com.fenverix;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the ArrayList<NotificationItem> type for Gson deserialization
public class NotificationTypeToken extends TypeToken<ArrayList<NotificationItem>> {
    public final NotificationFragment fragment;

    public NotificationTypeToken(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
