package com.fenverix;

/** Stand-in for the AF60S swipe controller's progress runnable: reports the firmware update's progress. */
public final class ProgressUpdateTask implements Runnable {
    public final SwipeController controller;

    public ProgressUpdateTask(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PosEventListener listener = SwipeController.getListener(controller);
        if (listener != null) {
            listener.onFirmwareUpdateProgress(SwipeController.getProgress(controller));
        }
    }
}
