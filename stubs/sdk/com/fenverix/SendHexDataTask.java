package com.fenverix;

import java.util.Map;

/**
 * Stand-in for CardSwipeController's raw command task: sends the host's answer (field 55 data)
 * to the reader for the second EMV step and hands the reply to the controller.
 */
public final class SendHexDataTask implements Runnable {
    public final CardSwipeController controller;
    public final int type;
    public final String data;

    public SendHexDataTask(CardSwipeController controller, int type, String data) {
        this.controller = controller;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        CardSwipeController.setTransferring(controller, true);
        Map<String, String> map = CardSwipeController.getBlueManager(controller).dealPbocStandTrans_Two(type, data == null ? "" : data);
        CardSwipeController.setTransferring(controller, false);
        CardSwipeController.getHandler(controller).post(() -> CardSwipeController.callDealPbocTransTwoTlv(controller, map));
    }
}
