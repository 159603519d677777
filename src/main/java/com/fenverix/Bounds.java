/*
 * Holds minimum and maximum X and Y coordinates as public mutable fields, each with a matching
 * getter.
 */
package com.fenverix;

public final class Bounds {
    public int minX;
    public int minY;
    public int maxY;

    public int getMinY() {
        return minY;
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }

    public int maxX;

    public int getMaxY() {
        return maxY;
    }
}
