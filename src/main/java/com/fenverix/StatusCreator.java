/*
 * Reads field headers until the end position given by the object header, so unknown fields are
 * skipped and the Status is found wherever it appears.
 */
package com.fenverix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds zzg objects from a parcel whose field 1 holds a Status.
 */
public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, and zzg then receives null; if field 1 repeats, the
        // last value is kept.
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzg(status);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of i null slots for the Parcelable array machinery.
        return new zzg[i];
    }
}
