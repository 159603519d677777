/*
 * Kotlin Function marker typed by eleven parameter types P1 to P11 and result R.
 */
package com.fenverix;

import kotlin.Function;

public interface Function11<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> extends Function<R> {
}
