/*
 * Wraps a binder for synchronous calls under one interface descriptor. obtainRequestParcel returns
 * a parcel that already carries the descriptor token. The caller writes its arguments and passes
 * the parcel to transactAndReadReply or transactAndRecycle. Both recycle that request parcel and
 * rethrow any exception written into the reply.
 */
package com.fenverix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

        public final IBinder remote;

        public final String descriptor;

        public RemoteProxy(IBinder remote, String descriptor) {
            this.remote = remote;
            this.descriptor = descriptor;
        }
        
        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final Parcel obtainRequestParcel() {
            Parcel data = Parcel.obtain();
            // The token must come first, because the receiving side reads it before any argument.
            data.writeInterfaceToken(this.descriptor);
            return data;
        }

        // The caller owns the returned reply parcel and must recycle it.
        public final Parcel transactAndReadReply(int i, Parcel parcel) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 makes the call synchronous, so reply is filled when transact returns.
                this.remote.transact(i, parcel, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        }

        public final void transactAndRecycle(int i, Parcel parcel) throws RemoteException {
            // Here the reply serves only to surface a remote exception and is recycled before
            // returning.
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        }
    }
