package com.fenverix;

/**
 * Told which row of a list was picked: the row's item, and the action named by the list ("" for
 * a plain tap).
 */
public interface SelectionListener {
    void onSelected(Object model, String method);
}
