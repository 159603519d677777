package com.fenverix;

import android.media.session.MediaSessionManager;

/**
 * Wraps a platform {@link MediaSessionManager.RemoteUserInfo}.
 */
public final class RemoteUserInfoWrapper implements RemoteUserKey {

    /**
     * Equality and hash depend only on this wrapped info.
     */
    public final MediaSessionManager.RemoteUserInfo remoteUserInfo;

    /**
     * Constructor for {@link RemoteUserInfoWrapper}.
     *
     * @param packageName the package name of the controller app.
     * @param pid         the pid of the controller app.
     * @param uid         the uid of the controller app.
     */
    public RemoteUserInfoWrapper(String packageName, int pid, int uid) {
        // The RemoteUserInfo constructor exists only from API level 28.
        remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * Determines whether this object is equal to another object.
     *
     * @return  {@code true} if the specified object is this one or a
     * {@link RemoteUserInfoWrapper} whose wrapped info equals this one's.
     * @param   o   the object to compare this {@link RemoteUserInfoWrapper} against
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof makes a comparison with null or any other RemoteUserKey type false.
        if (!(o instanceof RemoteUserInfoWrapper)) return false;
        RemoteUserInfoWrapper that = (RemoteUserInfoWrapper) o;
        return remoteUserInfo.equals(that.remoteUserInfo);
    }

    @Override
    public int hashCode() {
        // The hash comes from the wrapped info, so wrappers that are equal also hash alike.
        return androidx.core.util.ObjectsCompat.hash(remoteUserInfo);
    }

}
