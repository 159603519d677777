/*
 * Runs one chip transaction step on whatever thread executes it. It logs the transaction type,
 * asks the controller's Bluetooth manager to run dealPbocStandTrans with the type, amount, other
 * amount and swipe mode held by the SwipeController, stores the returned map as the response map
 * and then posts message 1026 to the controller's handler.
 */
package com.fenverix;

public class SwipeTask implements Runnable {
    public final ComponentHolder controller;

    public SwipeTask(ComponentHolder controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger4.info("CAFSwipeController",
                LogBuilder.start("dealPBOCStandTrans before...")
                        .append(String.valueOf(SwipeController.getTransType(controller.swipeController)))
                        .toString());

        // The result is stored before the message is posted, so whatever handles 1026 can read it;
        // run lasts as long as the dealPbocStandTrans call takes.
        SwipeController.setResponseMap(controller.swipeController,
                SwipeController.getBluetoothManager(controller.swipeController)
                        .dealPbocStandTrans(
                                SwipeController.getTransType(controller.swipeController),
                                SwipeController.getAmount(controller.swipeController),
                                SwipeController.getOtherAmount(controller.swipeController),
                                SwipeController.getSwipeMode(controller.swipeController)));

        // Notify result via handler
        SwipeController.getHandler(controller.swipeController).sendEmptyMessage(1026);
    }
}
