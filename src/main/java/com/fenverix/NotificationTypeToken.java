package com.fenverix;

import java.util.ArrayList;

// Captures the ArrayList<NotificationItem> type for Gson deserialization
public class NotificationTypeToken extends ReflectedType<ArrayList<NotificationItem>> {
    public final NotificationFragment fragment;

    /**
     * The fragment is only held here and is not read by this class.
     */
    public NotificationTypeToken(NotificationFragment fragment) {
        this.fragment = fragment;
    }
}
