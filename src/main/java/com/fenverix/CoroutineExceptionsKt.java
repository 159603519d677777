/*
 * Sends an exception from a coroutine to the CoroutineExceptionHandler in its context, or to the
 * global fallback handleCoroutineExceptionImpl when the context has none. If the installed handler
 * itself throws, mergeExceptions combines both errors and the fallback receives the result, so
 * neither is lost.
 */
package com.fenverix;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerImplKt;

public final class CoroutineExceptionsKt {
    public static final void handleCoroutineException(CoroutineContext taskListener, Throwable e) {
        try {
            // get returns null when the context holds no handler, and control then falls through
            // to the fallback at the end.
            CoroutineExceptionHandler coroutineExceptionHandler = taskListener.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(taskListener, e);
                // Returning here keeps an exception the handler has dealt with from also reaching
                // the fallback.
                return;
            }
        } catch (Throwable th) {
            CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(taskListener, mergeExceptions(e, th));
            return;
        }
        CoroutineExceptionHandlerImplKt.handleCoroutineExceptionImpl(taskListener, e);
    }

    public static final Throwable mergeExceptions(Throwable originalException, Throwable thrownException) {
        // A handler that rethrows the same exception passes it on unchanged. Otherwise, a handler
        // throwing IllegalStateException while handling an IOException yields a RuntimeException
        // caused by the IllegalStateException, with the IOException attached as suppressed.
        if (originalException != thrownException) {
            RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
            ExceptionsKt.addSuppressed(runtimeException, originalException);
            Throwable th = runtimeException;
            return th;
        }
        return originalException;
    }
}
