/*
 * Builds a GoogleSignInOptionsExtensionParcelable from a tagged parcel. It validates the object
 * header to find where the object ends, then reads field headers until that end. Each field is
 * routed by its id, and anything unrecognised is skipped so the reader stays aligned.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

public final class ExtensionParcelableCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Only allocates the typed array; the Parcelable framework fills it.
        return new GoogleSignInOptionsExtensionParcelable[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Fields that never appear keep these defaults: 0 for both ints and null for the bundle.
        int i = 0;
        int i2 = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // Ids 1 and 2 are ints and id 3 is a Bundle. If an id repeats, the last value read
            // wins.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.readBundle(parcel, header);
                    }
                } else {
                    i2 = ParcelReader.readInt(parcel, header);
                }
            } else {
                i = ParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that reading stopped exactly at the declared end of the object.
        ParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(i, i2, bundle);
    }
}
