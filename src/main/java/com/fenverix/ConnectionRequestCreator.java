/*
 * Parcel creator that rebuilds a zzj from a field-tagged parcel: a Bundle in field 1, a typed
 * Feature array in field 2, an int in field 3 and a telemetry configuration in field 4. Fields may
 * arrive in any order; unknown ids are skipped, and missing fields keep their defaults.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;

public final class ConnectionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        Bundle bundle = null;
        Feature[] features = null;
        ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
        // Defaults used when a field is absent: null for the three objects and 0 for the int; a
        // repeated id overwrites the earlier value.
        int value3 = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                bundle = ParcelReader.readBundle(parcel, header);
            } else if (fieldId == 2) {
                // Each Feature element is built through Feature.CREATOR, so the element format
                // belongs to that class.
                features = ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
            } else if (fieldId == 3) {
                value3 = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipField(parcel, header);
            } else {
                connectionTelemetryConfiguration = ParcelReader.readParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
            }
        }
        // Throws through ParcelReader if the reads did not end exactly at the declared end, rather
        // than returning a partly read object.
        ParcelReader.checkAtEnd(parcel, end);
        return new zzj(bundle, features, value3, connectionTelemetryConfiguration);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzj[i];
    }
}
