/*
 * Three speed levels, each carrying its multiplier in scale.
 */
package com.fenverix;

public enum PlaybackSpeed {
    LOW(0.5f),
    NORMAL(1.0f),
    HIGH(1.5f);

    public final float scale;

    PlaybackSpeed(float scale) {
        this.scale = scale;
    }
}
