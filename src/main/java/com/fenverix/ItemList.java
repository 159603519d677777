/*
 * ArrayList of Item with convenience helpers: a null-safe first, a deep-copying clone, a bulk
 * process call that returns the list for chaining, and newline-joined text output.
 */
package com.fenverix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemList extends ArrayList<Item> {
    public ItemList() {
    }

    public ItemList(int i) {
        super(i);
    }

    public ItemList(List<Item> list) {
        super(list);
    }

    /**
     * Returns null rather than throwing when the list is empty.
     */
    public Item first() {
        if (isEmpty()) {
            return null;
        }
        return get(0);
    }

    /**
     * Deep copy: each element is copied with its own clone, so changing an element in the copy
     * leaves the source untouched.
     */
    @Override
    public ItemList clone() {
        ItemList itemList = new ItemList(size());
        Iterator<Item> it = iterator();
        while (it.hasNext()) {
            itemList.add(it.next().clone());
        }
        return itemList;
    }

    /**
     * Calls process on each element in list order and returns this list, not a copy.
     */
    public ItemList processAll() {
        Iterator<Item> it = iterator();
        while (it.hasNext()) {
            it.next().process();
        }
        return this;
    }

    /**
     * Joins the text of each item with "\n" and adds no trailing newline, so items "a" and "b"
     * give "a\nb" and an empty list gives "". The builder comes from StringBuilderPool and goes
     * back through recycleAndToString.
     */
    public String toText() {
        StringBuilder builder = StringBuilderPool.obtain();
        Iterator<Item> it = iterator();
        while (it.hasNext()) {
            Node node = (Item) it.next();
            if (builder.length() != 0) {
                builder.append("\n");
            }
            builder.append(node.text());
        }
        return StringBuilderPool.recycleAndToString(builder);
    }

    @Override
    public String toString() {
        return toText();
    }
}
