package com.fenverix;

/** Stand-in for CardSwipeController's progress runnable: reports the firmware update's progress. */
public final class FirmwareProgressTask implements Runnable {
    public final CardSwipeController controller;

    public FirmwareProgressTask(CardSwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.listener != null) {
            controller.listener.onFirmwareProcess(CardSwipeController.getFirmwareProgress(controller));
        }
    }
}
