package com.fenverix;

/** Stand-in for the AF60S SDK's holder that hands a swipe controller to its worker tasks. */
public final class ComponentHolder {
    public final SwipeController swipeController;

    public ComponentHolder(SwipeController swipeController) {
        this.swipeController = swipeController;
    }
}
