/*
 * Base for queries that carry a fixed offset and limit besides the mapper, query text and
 * arguments kept by AbstractQuery.
 */
package com.fenverix;

public abstract class PagedQuery<T> extends AbstractQuery<T> {
    public final int offset;
    public final int limit;

    public PagedQuery(ResultMapper<T, ?> mapper, String query, String[] args, int offset, int limit) {
        super(mapper, query, args);
        this.offset = offset;
        this.limit = limit;
    }
}
