package com.fenverix;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * An interface for a helper service which provides flag values.
 */
public interface FlagProvider extends IInterface
{
    /** Initialize the Flag Provider instance. */
    void init(IObjectWrapper context);

    /** Get the String value of a String-based flag. */
    String getStringFlagValue(String key, String defaultValue, int seqNum);

    /** Get the Long value of a Long-based flag. */
    long getLongFlagValue(String key, long defaultValue, int enabledFlagsVer);

    /** Get the Int value of an Int-based flag. */
    int getIntFlagValue(String key, int defaultValue, int minVer);

    /** Get the Boolean value of a Boolean-based flag. */
    boolean getBooleanFlagValue(String key, boolean defaultValue, int intEnabled);
}
