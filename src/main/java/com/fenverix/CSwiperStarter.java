/*
 * Runnable that asks the controller's Bluetooth manager for a PIN block. It stores the reply as
 * the controller's response map and then signals the controller's handler with message 1032. When
 * no manager is present, it only logs and sends no message.
 */
package com.fenverix;

public class CSwiperStarter implements Runnable {

    public CSwiperStarter(SwipeController cafSwipeController, int transType, int[] cardType, boolean isDebug, int ksnRecv) {
        this.transType = transType;
        this.cardType = cardType;
        this.isDebug = isDebug;
        this.ksnRecv = ksnRecv;
        this.cafSwipeController = cafSwipeController;
    }

    public final SwipeController cafSwipeController;
    public final int transType;
    public final int[] cardType;
    public final boolean isDebug;
    public final int ksnRecv;

    @Override
    public void run() {
        if (SwipeController.getBluetoothManager(cafSwipeController) != null) {
            // The wait flag is raised only around getPinBlock and cleared once the response map is
            // stored.
            SwipeController.setWaitCardSwipe(cafSwipeController, true);
            // Combines this task's transType with the controller's own card type ordinal,
            // transaction type and amount.
            SwipeController.setResponseMap(cafSwipeController, SwipeController.getBluetoothManager(cafSwipeController).getPinBlock(transType, SwipeController.getCardType(cafSwipeController).ordinal(), SwipeController.getTransType(cafSwipeController), SwipeController.getAmount(cafSwipeController), cardType, isDebug, ksnRecv));
            SwipeController.setWaitCardSwipe(cafSwipeController, false);
            SwipeController.getHandler(cafSwipeController).sendEmptyMessage(1032);

        } else Logger4.log("CAFSwipeController", "startCSwiper... mBlueManager is null");
    }

}
