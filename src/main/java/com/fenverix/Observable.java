/*
 * Declares three pairs of add and remove calls, each taking a non-null ia1 owner, on top of
 * Listenable.
 */
package com.fenverix;

import androidx.annotation.NonNull;

public interface Observable extends Listenable {

    void registerListener(@NonNull final ia1 owner);

    void unregisterListener(@NonNull final ia1 owner);

    void addObserver(@NonNull final ia1 owner);

    void removeObserver(@NonNull final ia1 owner);

    void attachHandler(@NonNull final ia1 owner);

    void detachHandler(@NonNull final ia1 owner);
}
