/*
 * Holds a mutable width and height pair with value equality, a hash built from both fields, and
 * text such as 640x480.
 */
package com.fenverix;

public final class GridSize {
    public int width;
    public int height;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GridSize) {
            GridSize grid = (GridSize) obj;
            return width == grid.width && height == grid.height;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Width is scaled before height is added, so 1x0 and 0x1 hash to 32713 and 1.
        return width * 32713 + height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return (new StringBuilder(String.valueOf(width))).append("x").append(height).toString();
    }

    public int getWidth() {
        return width;
    }
}
