package com.fenverix;

/**
 * Passes each accepted item to the current executor.
 */
public class DelegatingListener implements CenterListener {
    public RequestExecutor listener;

    public void setListener(RequestExecutor requestExecutor) {
        this.listener = requestExecutor;
    }

    @Override
    public void accept(RequestItem kn) {
        RequestExecutor delegating = this.listener;
        // If no executor is set yet, the item is dropped without error.
        if (delegating != null) {
            delegating.addListener(kn);
        }
    }
}
