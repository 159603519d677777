package com.fenverix;

/**
 * Stand-in for CardSwipeController's Bluetooth callback: a connected reader makes the controller
 * ready, and each connection or scan event goes to the controller's handler.
 */
public final class SwipeTransCallback implements TransCallback {
    public final CardSwipeController controller;

    public SwipeTransCallback(CardSwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(int state, BlueDevice device) {
        controller.connected = state == 1;
        CardSwipeController.setOnlineFlag(controller, state == 1);
        CardSwipeController.setTransferring(controller, false);
        CardSwipeController.getHandler(controller).sendEmptyMessage(state == 1 ? 1001 : state == 0 ? 1002 : 1004);
    }

    @Override
    public void onScan(int state, BlueDevice device) {
        if (state == 1) {
            CardSwipeController.callRefreshDeviceList(controller);
        }
        CardSwipeController.getHandler(controller).sendEmptyMessage(state == 1 ? 1063 : 1064);
    }
}
