package com.fenverix;

import java.util.Map;

/**
 * Stand-in for the AF60S swipe controller's start task: asks the reader to open for a card
 * (amounts, key index, transaction type) and hands the reply to the controller on the main thread.
 */
public final class StartPosTask implements Runnable {
    public final SwipeController controller;
    public final long timeout;
    public final boolean needTime;

    public StartPosTask(SwipeController controller, long timeout, boolean needTime) {
        this.controller = controller;
        this.timeout = timeout;
        this.needTime = needTime;
    }

    @Override
    public void run() {
        Map<String, String> map = SwipeController.getBluetoothManager(controller).startCSwiper(
                SwipeController.getKeyIndex(controller), SwipeController.getAmount(controller),
                SwipeController.getOtherAmount(controller), (int) timeout,
                SwipeController.getTransType(controller), needTime,
                SwipeController.getSwipeMode(controller) == 1 ? 1 : 0);
        SwipeController.setBusy(controller, false);
        SwipeController.getHandler(controller).post(() -> SwipeController.handleOpenDevice(controller, map));
    }
}
