package com.fenverix;

import java.util.Map;

/**
 * Stand-in for the swipe controllers' start task (the AF60S SwipeController's and the PAX
 * CardSwipeController's): asks the reader to open for a card (amounts, key index, transaction
 * type) and hands the reply to the controller on the main thread.
 */
public final class StartPosTask implements Runnable {
    public final SwipeController controller;
    public final CardSwipeController swiper;
    public final long timeout;
    public final boolean needTime;

    public StartPosTask(SwipeController controller, long timeout, boolean needTime) {
        this.controller = controller;
        this.swiper = null;
        this.timeout = timeout;
        this.needTime = needTime;
    }

    public StartPosTask(CardSwipeController swiper, long timeout, boolean beep) {
        this.controller = null;
        this.swiper = swiper;
        this.timeout = timeout;
        this.needTime = beep;
    }

    @Override
    public void run() {
        if (swiper != null) {
            Map<String, String> map = CardSwipeController.getBlueManager(swiper).startCardSwipe(
                    CardSwipeController.getTransChannel(swiper), CardSwipeController.getAmount(swiper),
                    CardSwipeController.getCashbackAmount(swiper), (int) timeout,
                    CardSwipeController.getTransType(swiper), needTime,
                    CardSwipeController.getSwiperMode(swiper) == 1 ? 1 : 0);
            CardSwipeController.setTransferring(swiper, false);
            CardSwipeController.getHandler(swiper).post(() -> CardSwipeController.callDealOpenDevice(swiper, map));
            return;
        }
        Map<String, String> map = SwipeController.getBluetoothManager(controller).startCSwiper(
                SwipeController.getKeyIndex(controller), SwipeController.getAmount(controller),
                SwipeController.getOtherAmount(controller), (int) timeout,
                SwipeController.getTransType(controller), needTime,
                SwipeController.getSwipeMode(controller) == 1 ? 1 : 0);
        SwipeController.setBusy(controller, false);
        SwipeController.getHandler(controller).post(() -> SwipeController.handleOpenDevice(controller, map));
    }
}
