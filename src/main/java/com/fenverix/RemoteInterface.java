/*
 * Client-side binder proxy: createRequestParcel starts a request parcel headed by the interface
 * descriptor, the caller writes the arguments, and then transactForReply or transact sends it to
 * the binder synchronously. Both senders recycle the request parcel, so it must not be reused
 * afterwards.
 */
package com.fenverix;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteInterface implements IInterface {
   private final IBinder binder;
   private final String descriptor;

   public RemoteInterface(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   public final Parcel createRequestParcel() {
      Parcel call = Parcel.obtain();
      call.writeInterfaceToken(this.descriptor);
      return call;
   }

   /**
    * Returns the reply for the caller to read and then recycle; readException rethrows any
    * exception the remote side wrote into the reply.
    */
   public final Parcel transactForReply(int code, Parcel call) {
      try {
         Parcel reply = Parcel.obtain();

         try {
            this.binder.transact(code, call, reply, 0);
            reply.readException();
         } catch (RuntimeException err) {
            reply.recycle();
            throw err;
         } finally {
            call.recycle();
         }

         return reply;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Sends a call whose reply carries nothing but a possible exception, and recycles both parcels
    * itself.
    */
   public final void transact(int code, Parcel call) {
      try {
         Parcel reply = Parcel.obtain();

         try {
            this.binder.transact(code, call, reply, 0);
            reply.readException();
         } finally {
            call.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as RemoteException without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
