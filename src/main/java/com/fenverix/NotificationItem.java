package com.fenverix;

/**
 * One notification of the list that NotificationFragment keeps in preferences as JSON
 * ("notificationValue"); Gson fills it by the field name.
 */
public class NotificationItem {
    public String value;

    public String getValue() {
        return value;
    }
}
