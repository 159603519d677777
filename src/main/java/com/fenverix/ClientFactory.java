/*
 * Returns a new e51 built from the given context, source and callback.
 */
package com.fenverix;

import android.content.Context;

public abstract class ClientFactory {

    public static f53 create(final Context context, jh0 source, yb2 callback, AppConfig appConfig) {
        return new e51(context, source, callback);
    }
}
