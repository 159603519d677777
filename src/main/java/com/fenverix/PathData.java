/*
 * Serializable holder of three arrays whose null arguments are replaced by shared empty arrays, so
 * none of the fields is ever null.
 */
package com.fenverix;

import java.io.Serializable;

public final class PathData implements Serializable {
    public static final Marker3[] EMPTY_SEGMENTS = new Marker3[0];
    public static final Tag[] EMPTY_TAGS = new Tag[0];
    public final Marker3[] segments;
    public final Marker3[] points;
    public final Tag[] extras;

    public PathData() {
        this(null, null, null);
    }

    public PathData(Marker3[] segments, Marker3[] points, Tag[] extras) {
        segments = segments == null ? EMPTY_SEGMENTS : segments;
        // points is a Marker3 array like segments, so it falls back to the same shared empty
        // Marker3 array.
        points = points == null ? EMPTY_SEGMENTS : points;
        extras = extras == null ? EMPTY_TAGS : extras;
        this.segments = segments;
        this.points = points;
        this.extras = extras;
    }
}
