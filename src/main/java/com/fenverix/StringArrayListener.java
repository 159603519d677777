package com.fenverix;

/**
 * Told the values of the row the user picked, as a string array.
 */
public interface StringArrayListener {
    void onSelected(String[] values);
}
