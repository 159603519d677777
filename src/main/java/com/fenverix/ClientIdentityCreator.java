package com.fenverix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;

public final class ClientIdentityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginObjectHeader(parcel);
      int uid = 0;
      String packageName = null;

      // Reads fields until the header's end offset. Field 1 is the uid, field 2 the packageName,
      // and others are skipped.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               ParcelReader.skipUnknownField(parcel, header);
            } else {
               packageName = ParcelReader.readString(parcel, header);
            }
         } else {
            uid = ParcelReader.readInt(parcel, header);
         }
      }

      ParcelReader.finishObjectHeader(parcel, end);
      // Absent fields keep their defaults: uid 0, packageName null.
      return new ClientIdentity(uid, packageName);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ClientIdentity[size];
   }
}
