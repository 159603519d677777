/*
 * Runnable that holds a target controller, a code, a message and a delay, and when run passes
 * those three values to bondAndConnect on the manager that CardSwipeController.getBlueManager
 * returns for the target.
 */
package com.fenverix;

public class DelayedCall implements Runnable {
    public final int code;
    public final String message;
    public final long delaySeconds;
    public final CardSwipeController target;

    public DelayedCall(CardSwipeController target, int code, String message, long delaySeconds) {
        this.target = target;
        this.code = code;
        this.message = message;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        CardSwipeController.getBlueManager(target).bondAndConnect(code, message, delaySeconds);
    }
}
