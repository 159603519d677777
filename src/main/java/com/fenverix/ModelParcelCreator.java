/*
 * Implements Parcelable.Creator for zzdh using SafeParcelReader. createFromParcel reads the object
 * header to find the end position, fills nine locals by field id, skips ids it does not know and
 * checks the parcel stopped exactly at the end before calling the zzdh constructor. newArray
 * returns a zzdh array of the requested size.
 */
package com.fenverix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzdh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds zzdh from a parcel where every field has a header carrying its id. Fields are read in
 * any order until the object's end position.
 */
public final class ModelParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end offset of this object in the parcel; the loop below reads
        // until the position reaches it.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        long j = 0;
        short s = 0;
        double d = 0.0d;
        double d2 = 0.0d;
        float f = 0.0f;
        int i = 0;
        int i2 = 0;
        // Fields absent from the parcel keep these defaults: a parcel holding only fields 1 and 2
        // yields zzdh(str, 0, 0, 0.0, 0.0, 0f, j, 0, -1), with i3 starting at -1 rather than zero.
        int i3 = -1;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    j = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 3:
                    s = SafeParcelReader.readShort(parcel, readHeader);
                    break;
                case 4:
                    d = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 5:
                    d2 = SafeParcelReader.readDouble(parcel, readHeader);
                    break;
                case 6:
                    f = SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 7:
                    i = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 8:
                    i2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 9:
                    i3 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    // Skipping by the header's size lets a parcel carrying ids outside 1 to 9
                    // still be read.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Rejects the parcel if reading ended anywhere other than the end offset.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Constructor order differs from field id order: id 7 (i) is the second argument and id 2
        // (j) is the seventh.
        return new zzdh(str, i, s, d, d2, f, j, i2, i3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzdh[i];
    }
}
