package com.fenverix;

/** Stand-in for the AF60S firmware task's completion runnable: tells the listener the update is done. */
public final class UpdateFinishedRunnable implements Runnable {
    public final FirmwareUpdateTask2 task;

    public UpdateFinishedRunnable(FirmwareUpdateTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        PosEventListener listener = SwipeController.getListener(task.controller);
        if (listener != null) {
            listener.onFirmwareUpdateSuccess();
        }
    }
}
