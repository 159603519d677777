/*
 * Turns SafeParcelable objects into marshalled Parcel bytes and back, so that they travel in
 * Intent extras as plain byte arrays. Writers store one object's bytes under a key. Readers fetch
 * those bytes and rebuild the object with the caller's Creator, and they return null when the key
 * is absent. Each conversion obtains its own Parcel and recycles it before returning.
 */
package com.fenverix;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;

public final class ParcelUtils {

    /**
     * Read the value back with getSafeParcelableExtra, using the same key and a matching Creator.
     */
    public static <T extends SafeParcelable> void putSafeParcelableExtra(T t, Intent intent, final String key) {
        intent.putExtra(key, toByteArray(t));
    }
    @Deprecated
    public static <T extends SafeParcelable> ArrayList<T> getSafeParcelableArrayListExtra(Intent intent, String key, Parcelable.Creator<T> creator) {
        // Expects a serialized list whose elements are all byte arrays, and decodes each one
        // separately.
        ArrayList serializableExtra = (ArrayList) intent.getSerializableExtra(key);
        if (serializableExtra == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(serializableExtra.size());
        int size = serializableExtra.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(fromByteArray((byte[]) serializableExtra.get(i), creator));
        }
        return arrayList;
    }

    public static <T extends SafeParcelable> byte[] toByteArray(T t) {
        Parcel obtain = Parcel.obtain();
        t.writeToParcel(obtain, 0);
        byte[] marshall = obtain.marshall();
        obtain.recycle();
        return marshall;
    }

    public static <T extends SafeParcelable> T fromByteArray(byte[] bytes, Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
        Parcel obtain = Parcel.obtain();
        obtain.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end, so rewinding lets the Creator read from the
        // first byte.
        obtain.setDataPosition(0);
        T t = creator.createFromParcel(obtain);
        obtain.recycle();
        return t;
    }

    public static <T extends SafeParcelable> T getSafeParcelableExtra(Intent intent, final String key, final Parcelable.Creator<T> creator) {
        byte[] byteArrayExtra = intent.getByteArrayExtra(key);
        if (byteArrayExtra == null) {
            return null;
        }
        return fromByteArray(byteArrayExtra, creator);
    }
}
