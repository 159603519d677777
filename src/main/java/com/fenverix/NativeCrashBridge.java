/*
 * Wraps a KeyValueStore that becomes available later through a DeferredComponent. Query methods
 * use the delegate once it has been set and return defaults before then: false for checks, and a
 * SessionFiles whose getters all return null. Calls to put never go to the delegate directly. Each
 * one is queued on the deferred component and runs against its provider once that provider is
 * available.
 */
package com.fenverix;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class NativeCrashBridge implements KeyValueStore {
    public static final SessionFiles noOpProvider = new NoOpFileProvider();
    /**
     * Stays null until the deferred component delivers its provider. Each query method reads it
     * once into a local, so a single call sees one value.
     */
    public final AtomicReference<KeyValueStore> delegate = new AtomicReference<>(
            null);
    public final DeferredComponent<KeyValueStore> deferredProvider;
    public static final class NoOpFileProvider implements SessionFiles {
        public NoOpFileProvider() {
        }

        @Override
        public File getCrashFiles() {
            return null;
        }

        @Override
        public File getMetadataFiles() {
            return null;
        }

        @Override
        public File getNativeSessionDir() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }

        @Override
        public File getInvalidFiles() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }
    }


    public NativeCrashBridge(DeferredComponent<KeyValueStore> deferredProvider) {
        this.deferredProvider = deferredProvider;
        deferredProvider.whenAvailable(h -> onNativeProviderReady(h));
    }

    private void onNativeProviderReady(ValueProvider h) {
        AppLogger.getLogger().info(
                "Crashlytics native component now available.");
        delegate.set((KeyValueStore) h.get());
    }

    public static void openSessionNow(
            String sessionId, String sessionDataDirPath, long startedAtSecondsFromEpoch,
            SessionOptions sessionOptions, ValueProvider handler) {
        KeyValueStore provider = (KeyValueStore) handler.get();
        provider.put(sessionId, sessionDataDirPath, startedAtSecondsFromEpoch, sessionOptions);
    }

    @Override
    public boolean containsKey(String sessionId) {
        KeyValueStore provider = delegate.get();
        // Before the provider is ready, every session is reported as absent.
        return provider != null && provider.containsKey(sessionId);
    }

    @Override
    public boolean isEmpty() {
        KeyValueStore provider = delegate.get();
        return provider != null && provider.isEmpty();
    }


    @Override
    public SessionFiles load(String filename) {
        KeyValueStore provider = delegate.get();
        // Returning the shared no-op object instead of null lets callers use its getters without a
        // null check.
        return provider == null ? noOpProvider : provider.load(filename);
    }

    @Override
    public void put(String sessionId, String sessionDataDirPath,
                       long startedAtSecondsFromEpoch, SessionOptions sessionOptions) {
        AppLogger.getLogger().debug("Deferring native open session: " + sessionId);
        // Each put registers its own callback, so a session opened before the provider exists is
        // still opened once the provider arrives.
        deferredProvider.whenAvailable(
                h -> openSessionNow(
                        sessionId, sessionDataDirPath, startedAtSecondsFromEpoch, sessionOptions, h));
    }
}
