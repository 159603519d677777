/*
 * Parcel creator that rebuilds a RootTelemetryConfiguration through SafeParcelReader. It reads
 * ints from fields 1, 4 and 5 and booleans from fields 2 and 3, in any order, and passes them to
 * the constructor in field-id order.
 */
package com.fenverix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RootTelemetryConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields that are absent from the parcel: 0 for the ints and false for the
        // flags.
        int value1 = 0;
        boolean flag2 = false;
        boolean flag3 = false;
        int value4 = 0;
        int value5 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                value1 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                flag2 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                flag3 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 4) {
                value4 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value5 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if reading did not land exactly on the object's end offset, for example when a
        // field's declared size was wrong.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RootTelemetryConfiguration(value1, flag2, flag3, value4, value5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RootTelemetryConfiguration[i];
    }
}
