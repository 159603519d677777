package com.fenverix;

/**
 * Stand-in for androidx.media's package-private remote user interface that RemoteUserInfoWrapper
 * implements; it overrides none of its methods.
 */
public interface RemoteUserKey {
}
