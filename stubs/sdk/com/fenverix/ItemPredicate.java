package com.fenverix;

/**
 * Stand-in for the predicate type TypedFilterable.filterByType takes; its library is not in the
 * tree and no caller uses a member of it.
 */
public interface ItemPredicate<T> {
}
