/*
 * Binder interface whose Stub turns an IBinder into an UnusedAppRestrictionsCallback. It returns
 * the local object when the binder lives in this process and otherwise wraps the binder in a
 * Proxy.
 */
package com.fenverix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback interface of the unused app restrictions backport service.
 */
public interface UnusedAppRestrictionsCallback extends IInterface {
    /**
     * Abstract, so subclasses must supply asBinder and any other interface methods themselves.
     */
    abstract class Stub extends Binder implements
        UnusedAppRestrictionsCallback {
        /**
         * Converts a {@link IBinder} to an {@link UnusedAppRestrictionsCallback}.
         */
        public static UnusedAppRestrictionsCallback
        asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin =
                    obj.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
            // A local interface of another type falls through to Proxy. So does a binder from
            // another process, for which queryLocalInterface returns null.
            return ((iin != null)
                    && (iin instanceof UnusedAppRestrictionsCallback))
                    ? ((UnusedAppRestrictionsCallback) iin)
                    : new Proxy(obj);
        }

        public static class Proxy
                implements UnusedAppRestrictionsCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
