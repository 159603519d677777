package com.fenverix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** {@link Binder} subclass used for implementing AIDL interfaces as a service. */
public class RemoteInterfaceStub extends Binder implements IInterface{

  /**
   * A {@link RemoteInterfaceStub} implements the {@code interfaceDescriptor}.
   *
   * @param interfaceDescriptor A unique string identifying the interface.
   *                            Most often, this is just the interface name.
   */
  public RemoteInterfaceStub(String interfaceDescriptor) {
    // Attaching this object as owner lets queryLocalInterface return it directly to callers in the
    // same process.
    attachInterface(/* owner= */ this, interfaceDescriptor);
  }

  /**
   * {@inheritDoc}
   *
   * @return The instance of {@link RemoteInterfaceStub} on which it was called.
   */
  @Override
  public final IBinder asBinder() {
    return this;
  }

  /**
   * Handles a transaction code of the interface; returns false when it is not handled.
   */
  public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Default handles no codes, so subclasses override this to serve their transactions.
    return false;
  }

  /**
   * Codes above the user range are offered to {@link Binder#onTransact} first; other codes must
   * carry this interface's descriptor. Unhandled transactions go to {@link #dispatchTransaction}.
   */
  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
    // 0xffffff is the last user transaction code (16777215). Higher codes are system transactions
    // that Binder itself may answer.
    if (code > 0xffffff) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // Throws SecurityException when the caller's parcel names a different interface descriptor.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, data, reply, flags);
  }

}
