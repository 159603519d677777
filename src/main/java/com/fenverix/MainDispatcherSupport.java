/*
 * Creates the Main coroutine dispatcher from a MainDispatcherFactory, and if creation throws,
 * substitutes a MissingDispatcher built from the failure and the factory's hint. SUPPORT_MISSING
 * is set true, so createMissingDispatcher returns that substitute instead of rethrowing.
 * isMissingDispatcher lets callers detect the substitute, and missingMainError throws with the
 * message for an absent Main module.
 */
package com.fenverix;

import java.util.List;
import kotlin.KotlinNothingValueException;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherSupport {
    public static final boolean SUPPORT_MISSING;

    static {
        SUPPORT_MISSING = true;
    }

    // Falls back to a placeholder dispatcher when the factory fails.
    public static final MainCoroutineDispatcher tryCreateDispatcher(MainDispatcherFactory factory, List<? extends MainDispatcherFactory> factories) {
        MainCoroutineDispatcher dispatcher;
        try {
            dispatcher = factory.createDispatcher(factories);
        } catch (Throwable e) {
            // Catching Throwable means errors such as missing classes also produce the substitute
            // instead of escaping.
            dispatcher = createMissingDispatcher(e, factory.hintOnError());
        }
        return dispatcher;
    }

    public static final boolean isMissingDispatcher(MainCoroutineDispatcher dispatcher) {
        // Tests the immediate variant rather than the dispatcher itself.
        return dispatcher.getImmediate() instanceof MissingDispatcher;
    }

    public static final Void missingMainError() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final MissingDispatcher createMissingDispatcher(Throwable cause, String hint) {
        try {
            if (SUPPORT_MISSING) {
                return new MissingDispatcher(cause, hint);
            }
            if (cause == null) {
                missingMainError();
                throw new KotlinNothingValueException();
            }
            throw cause;
        } catch (Throwable thrown) {
            // Covers the rethrown cause and missingMainError, passing either on through
            // sneakyThrow so checked throwables escape without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Bits of mask select which arguments fall back to null.
    public static MissingDispatcher createMissingDispatcherWithDefaults(Throwable cause, String hint, int mask, Object unused) {
        // With mask 1 the cause becomes null and the hint is kept, and with mask 3 both become
        // null; the last argument is ignored.
        return createMissingDispatcher((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : hint);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original object is thrown as is, and the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
