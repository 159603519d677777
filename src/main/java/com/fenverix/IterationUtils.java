package com.fenverix;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

public final class IterationUtils {

    /**
     * Applies {@code before} to the input, then lets {@code after} pick the next input,
     * stopping when {@code after} returns null or {@code maxCount} runs out.
     */
    public static <TInput, TResult, TException extends Throwable> TResult iterate(
            int maxCount,
            TInput start,
            Function<TInput, TResult, TException> before,
            RetryStrategy<TInput, TResult> after) throws TException {

        // Even when maxCount is below 1, before still runs once on start.
        if (maxCount < 1) {
            return before.apply(start);
        }

        TResult tresult;

        TInput tinput = start;
        do {
            tresult = before.apply(tinput);
            tinput = after.shouldRetry(tinput, tresult);
            if (tinput == null) {
                break;
            }

            // With maxCount 3, before runs at most three times and its last result is returned.
            --maxCount;
        } while (maxCount >= 1);

        return tresult;
    }
}
