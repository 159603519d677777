package com.fenverix;

public class ErrorHandlingTask extends AbstractTask<TaskResult>
{
    public ErrorHandlingTask(TaskListener listener, boolean isCancelable)
    {
        super(listener, true, isCancelable);
    }

    @Override
    public boolean onError(Throwable ex)
    {
        // Every error goes to the coroutine exception handler with the listener, and true is
        // returned for each one.
        CoroutineExceptionsKt.handleCoroutineException(getListener(), ex);
        return true;
    }
}
