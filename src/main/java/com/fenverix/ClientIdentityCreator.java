/*
 * Rebuilds a ClientIdentity from a SafeParcel-encoded Parcel. After validating the object header,
 * it reads field headers up to the object's end. Field 1 becomes the int uid, field 2 becomes the
 * package name string, and any other field is skipped.
 */
package com.fenverix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int uid = 0;
      String packageName = null;

      // Fields absent from the parcel leave uid at 0 and packageName null; a repeated field
      // overwrites the earlier value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               SafeParcelReader.skipUnknownField(parcel, header);
            } else {
               packageName = SafeParcelReader.createString(parcel, header);
            }
         } else {
            uid = SafeParcelReader.readInt(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ClientIdentity(uid, packageName);
   }

   @Override
   public final Object[] newArray(int size) {
      // The returned array holds only nulls for the caller to fill.
      return new ClientIdentity[size];
   }
}
