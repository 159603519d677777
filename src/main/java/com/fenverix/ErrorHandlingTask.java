/*
 * Coroutine with a Unit result that passes any exception its job fails with to
 * handleCoroutineException for its own context. Returning true reports each such exception as
 * handled.
 */
package com.fenverix;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

public class ErrorHandlingTask extends AbstractCoroutine<Unit>
{
    public ErrorHandlingTask(CoroutineContext listener, boolean isCancelable)
    {
        super(listener, true, isCancelable);
    }

    @Override
    public boolean handleJobException(Throwable ex)
    {
        CoroutineExceptionsKt.handleCoroutineException(getContext(), ex);
        return true;
    }
}
