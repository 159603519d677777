/*
 * Parcel creator that rebuilds a zzau by reading field headers up to the object's end offset. It
 * keeps only field 2, read as a Bundle, and skips every other field by its header.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzau;

public final class BundleWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // Any id other than 2 is skipped, and if field 2 never appears the bundle stays null
            // and is still passed to the constructor.
            if (ParcelReader.getFieldId(header) != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                bundle = ParcelReader.readBundle(parcel, header);
            }
        }
        // Confirms the loop stopped exactly at the end offset, so a field that overran the object
        // is caught here.
        ParcelReader.checkAtEnd(parcel, end);
        return new zzau(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed as zzau so it matches the objects that createFromParcel returns.
        return new zzau[i];
    }
}
