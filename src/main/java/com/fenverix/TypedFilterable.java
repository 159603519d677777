package com.fenverix;

/**
 * Self-typed contract: filterByType takes a class and a matching predicate and returns the
 * implementing type.
 */
public interface TypedFilterable<T extends TypedFilterable<T>> {

    public <U> T filterByType(Class<U> type, ItemPredicate<? super U> predicate);

}
