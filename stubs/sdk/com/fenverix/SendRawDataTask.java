package com.fenverix;

import java.util.Map;

/**
 * Stand-in for the AF60S swipe controller's raw command task: sends the host's answer (field 55
 * data) to the reader for the second EMV step and hands the reply to the controller.
 */
public final class SendRawDataTask implements Runnable {
    public final SwipeController controller;
    public final int command;
    public final String data;

    public SendRawDataTask(SwipeController controller, int command, String data) {
        this.controller = controller;
        this.command = command;
        this.data = data;
    }

    @Override
    public void run() {
        SwipeController.setBusy(controller, true);
        Map<String, String> map = SwipeController.getBluetoothManager(controller).dealPbocTwo(command, data);
        SwipeController.setBusy(controller, false);
        SwipeController.getHandler(controller).post(() -> SwipeController.handlePBOCTransTwoTLV(controller, map));
    }
}
