package com.fenverix;

import kotlin.KotlinVersion;

/**
 * Stand-in for the Kotlin stdlib's current-version holder (package-private in the library) that
 * AppVersion reads: the version of the Kotlin stdlib on the class path.
 */
public final class AppVersionProvider {
    public static AppVersion get() {
        KotlinVersion current = KotlinVersion.CURRENT;
        return new AppVersion(current.getMajor(), current.getMinor(), current.getPatch());
    }
}
