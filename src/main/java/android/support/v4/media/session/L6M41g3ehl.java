/*
 * Defines a Binder callback interface of thirteen notification methods, plus an abstract stub that
 * turns incoming transactions into calls on those methods. The stub registers itself under the
 * IMediaControllerCallback descriptor when constructed. For each transaction code from 1 to 13 it
 * first checks the caller's interface token, then reads the arguments from the parcel in a fixed
 * order and calls exactly one interface method. Subclasses supply the method bodies. Nothing is
 * written to reply except when the descriptor itself is queried.
 */
package android.support.v4.media.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import java.util.List;

public interface L6M41g3ehl extends IInterface {
    public static abstract class L6M41g3ehl_2 extends Binder implements L6M41g3ehl {
        /**
         * Attaching the descriptor here lets queryLocalInterface on this binder return the object
         * itself to callers in the same process.
         */
        public L6M41g3ehl_2() {
            attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every handled code returns true. Any other code goes to Binder's default handling, which
         * decides the result. enforceInterface throws SecurityException when the token at the
         * front of data differs from the descriptor.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by codes 10 and 11. Every case returns, so it is still false whenever either
            // of those cases starts reading.
            boolean z = false;
            switch (code) {
                case 1:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Arguments are read in the order they were written: the string, then an int
                    // presence flag, then the bundle only if the flag is non-zero. A zero flag
                    // yields null, and the same flag pattern guards every single object argument
                    // below.
                    TrJQblQHtK(data.readString(), data.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                case 2:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    UljI7VFGzf();
                    return true;
                case 3:
                    PlaybackStateCompat playbackStateCompat;
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        playbackStateCompat = (PlaybackStateCompat) PlaybackStateCompat.CREATOR.createFromParcel(data);
                    } else {
                        playbackStateCompat = null;
                    }
                    R(playbackStateCompat);
                    return true;
                case 4:
                    MediaMetadataCompat mediaMetadataCompat;
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        mediaMetadataCompat = (MediaMetadataCompat) MediaMetadataCompat.CREATOR.createFromParcel(data);
                    } else {
                        mediaMetadataCompat = null;
                    }
                    C0(mediaMetadataCompat);
                    return true;
                case 5:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Unlike the other object arguments, the list has no separate presence flag.
                    // createTypedArrayList reads its own length marker and returns null when a
                    // null list was written.
                    jFsDustofY(data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR));
                    return true;
                case 6:
                    CharSequence charSequence;
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        // CharSequence has no CREATOR of its own, so it is unparcelled through the
                        // one in TextUtils.
                        charSequence = (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                    } else {
                        charSequence = null;
                    }
                    f97H8pfRjL(charSequence);
                    return true;
                case 7:
                    Bundle bundle;
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    LTbbupvCcn(bundle);
                    return true;
                case 8:
                    ParcelableVolumeInfo parcelableVolumeInfo;
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        parcelableVolumeInfo = (ParcelableVolumeInfo) ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                    } else {
                        parcelableVolumeInfo = null;
                    }
                    zc5CUfJWA9(parcelableVolumeInfo);
                    return true;
                case 9:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // The int is handed straight to the method with no range check, and the same
                    // holds for code 12.
                    z0(data.readInt());
                    return true;
                case 10:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    // Booleans travel as ints: any non-zero value, for example 1 or -1, becomes
                    // true.
                    if (data.readInt() != 0) {
                        z = true;
                    }
                    u(z);
                    return true;
                case 11:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    if (data.readInt() != 0) {
                        z = true;
                    }
                    s4U4Plputn(z);
                    return true;
                case 12:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    o0(data.readInt());
                    return true;
                case 13:
                    data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                    zcC3FBYuTC();
                    return true;
                // Answers the descriptor query by writing the interface name into reply, without
                // enforcing a token on data.
                case 1598968902:
                    reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Each method below is reached from exactly one transaction code. For example, u is code 10
     * and s4U4Plputn is code 11, each given a flag decoded from an int.
     */
    public void u(boolean z);

    public void LTbbupvCcn(Bundle bundle);

    public void C0(MediaMetadataCompat mediaMetadataCompat);

    public void R(PlaybackStateCompat playbackStateCompat);

    public void jFsDustofY(List<MediaSessionCompat.QueueItem> list);

    public void f97H8pfRjL(CharSequence charSequence);

    public void z0(int i);

    public void UljI7VFGzf();

    public void TrJQblQHtK(String str, Bundle bundle);

    public void zcC3FBYuTC();

    public void o0(int i);

    public void s4U4Plputn(boolean z);

    public void zc5CUfJWA9(ParcelableVolumeInfo parcelableVolumeInfo);
}
