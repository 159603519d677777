package com.fenverix;

/**
 * Stand-in for CardSwipeController's PIN task: asks the reader for the PIN block of the card
 * read (PIN lengths, key type) and hands the reply to the controller's handler (1032).
 */
public final class PinBlockTask implements Runnable {
    public final CardSwipeController controller;
    public final int timeout;
    public final int[] pinLengths;
    public final boolean cardNumberFlag;
    public final int keyType;

    public PinBlockTask(CardSwipeController controller, int timeout, int[] pinLengths, boolean cardNumberFlag, int keyType) {
        this.controller = controller;
        this.timeout = timeout;
        this.pinLengths = pinLengths;
        this.cardNumberFlag = cardNumberFlag;
        this.keyType = keyType;
    }

    @Override
    public void run() {
        CardType2 cardType = CardSwipeController.getCardType(controller);
        CardSwipeController.setResponseMap(controller, CardSwipeController.getBlueManager(controller).getPinBlock(
                CardSwipeController.getTransChannel(controller), cardType.ordinal(), keyType,
                controller.cardNumber, pinLengths, cardNumberFlag, timeout));
        CardSwipeController.getHandler(controller).sendEmptyMessage(1032);
    }
}
