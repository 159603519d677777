package com.fenverix;

import android.os.IInterface;

/**
 * Stand-in for app measurement's IStringProvider binder interface that StringProviderProxy
 * implements (measurement is not served); it declares no method the copy calls.
 */
public interface IStringProvider extends IInterface {
}
