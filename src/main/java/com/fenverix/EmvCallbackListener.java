package com.fenverix;

/**
 * A card screen that KeyLoadController tells when the keys are in the reader (its callers name it
 * KeyLoadListener too); the screen then goes on with the card.
 */
public interface EmvCallbackListener {
    void onRetry();
}
