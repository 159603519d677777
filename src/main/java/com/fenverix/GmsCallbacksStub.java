/*
 * Decodes incoming binder transactions for the IGmsCallbacks interface, named by the descriptor
 * given to the superclass, and forwards each one to the matching GmsServiceCallbacks method that
 * subclasses implement. Codes 1 to 3 read their arguments from the parcel in a fixed order, with
 * optional parcelables read through zzc. Handled codes write an empty reply; any other code
 * returns false without touching the reply.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.internal.common.zzc;

public abstract class GmsCallbacksStub extends RemoteInterfaceStub implements GmsServiceCallbacks {
  public GmsCallbacksStub() {
    super("com.google.android.gms.common.internal.IGmsCallbacks");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    switch (code) {
      case 1:
        // Values must be read in the exact order the sender wrote them: int, strong binder, then
        // Bundle.
        int statusCode = data.readInt();
        IBinder serviceBinder = data.readStrongBinder();
        Bundle params = (Bundle) zzc.zza(data, Bundle.CREATOR);
        zzc.zzb(data);
        onPostInitComplete(statusCode, serviceBinder, params);
        break;
      case 2:
        int statusCode2 = data.readInt();
        Bundle data2 = (Bundle) zzc.zza(data, Bundle.CREATOR);
        zzc.zzb(data);
        onStatusChanged(statusCode2, data2);
        break;
      case 3:
        int version = data.readInt();
        IBinder binderVal = data.readStrongBinder();
        zzj connectionInfo = (zzj) zzc.zza(data, zzj.CREATOR);
        zzc.zzb(data);
        getService(version, binderVal, connectionInfo);
        break;
      default:
        // Returning false reports the code as unhandled.
        return false;
    }

    reply.writeNoException();
    return true;
  }
}
