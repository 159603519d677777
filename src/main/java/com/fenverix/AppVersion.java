/*
 * Represents a major.minor.patch version whose identity is one packed int: equality, hashing and
 * ordering all use packedCode, computed once in the constructor. The nested Companion holds
 * nothing, and its Placeholder9 constructor ignores its argument.
 */
package com.fenverix;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class AppVersion implements Comparable<AppVersion> {
    public final int packedCode;

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(Placeholder9 placeholder9) {
            this();
        }
    }

    public AppVersion(
                      final int major,
                      final int minor,
                      final int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.packedCode = packVersion(major, minor, patch);
    }

    // Each component must fit in 0..255; they are packed into one int as major.minor.patch
    public final int packVersion(int major, int minor, int patch) {
        // Example: 1.2.3 packs to 65536 + 512 + 3 = 66051; a component of 256 or -1 throws before
        // packing.
        if (!(new IntRange(0, 255).contains(major) && new IntRange(0, 255).contains(minor) && new IntRange(0, 255).contains(patch))) {
            throw new IllegalArgumentException("Version components are out of range: " + major + '.' + minor + '.' + patch);
        }
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        AppVersion appVersion = other instanceof AppVersion ? (AppVersion) other : null;
        if (appVersion == null) {
            return false;
        }
        return this.packedCode == appVersion.packedCode;
    }

    @Override
    public int hashCode() {
        return this.packedCode;
    }

    @Override
    public int compareTo(AppVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Subtraction cannot overflow: packed codes lie in 0..16777215, so any difference fits in
        // an int.
        return this.packedCode - other.packedCode;
    }

    public static final Companion Companion = new Companion(null);
    public static final AppVersion ZERO;
    public final int major;
    public final int minor;
    public final int patch;

    static {
        // ZERO holds whatever AppVersionProvider.get() returns when the class is initialized.
        AppVersion version = AppVersionProvider.get();
        ZERO = version;
    }
}
