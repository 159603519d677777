/*
 * Generic marker interface bound to an Android binder interface type, declaring no methods.
 */
package com.fenverix;

import android.os.IInterface;

public interface BinderInterface<T extends IInterface> {
}
