/*
 * Immutable record of a region with index, start offset, size and flags, whose end is precomputed.
 */
package com.fenverix;

public final class Segment {

    public final int offset;

    public final int end;

    public final int size;

    public final int index;

    public final int flags;

    public Segment(int index, int offset, int size, int flags) {
        this.index = index;
        this.flags = flags;
        this.offset = offset;
        this.size = size;
        // Computed once from offset plus size; offset 10 with size 4 gives end 14.
        end = offset + size;
    }

    public int getOffset() {
        return offset;
    }

    public int getEnd() {
        return end;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    public int getFlags() {
        return flags;
    }

}
