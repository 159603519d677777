/*
 * Three constants naming a mode: source, transformed, or none.
 */
package com.fenverix;

public enum SourceMode {
    SOURCE,
    TRANSFORMED,
    NONE
}
