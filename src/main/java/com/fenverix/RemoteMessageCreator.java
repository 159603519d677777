/*
 * Writes a RemoteMessage as a header-framed parcel holding one field, id 2, with its bundle, and
 * rebuilds one by walking fields until the header's end position. Only field 2 is kept and any
 * other field is skipped.
 */
package com.fenverix;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;

public class RemoteMessageCreator implements Parcelable.Creator<RemoteMessage> {

    public static void writeToParcel(RemoteMessage remoteMessage, Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginHeader(parcel);
        // Field id 2 must match the id checked in createFromParcel, or the bundle is skipped on
        // read.
        ParcelWriter.writeBundle(parcel, 2, remoteMessage.bundle, false);
        ParcelWriter.endHeader(parcel, headerStart);
    }

        @Override
        public RemoteMessage createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeader(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int readHeader = ParcelReader.readFieldHeader(parcel);
                // Skipping unknown ids lets parcels carrying other fields still be read; with no
                // field 2, the message is built from a null bundle.
                if (ParcelReader.getFieldId(readHeader) != 2) {
                    ParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    bundle = ParcelReader.readBundle(parcel, readHeader);
                }
            }
            ParcelReader.validateHeader(parcel, end);
            return new RemoteMessage(bundle);
        }

    @Override
    public RemoteMessage[] newArray(int size) {
        return new RemoteMessage[size];
    }
}
