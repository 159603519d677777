/*
 * Runnable that, when run, starts the controller that CardSwipeController returns for the
 * request's swiper.
 */
package com.fenverix;

public class ServiceStartTask implements Runnable {
    public final TransactionRequest request;

    public ServiceStartTask(TransactionRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        CardSwipeController.getBlueManager(request.swiper).start();
    }
}
