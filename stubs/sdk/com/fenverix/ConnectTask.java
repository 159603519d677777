package com.fenverix;

/** Stand-in for the AF60S swipe controller's connect task: connects the reader at the address, then frees the controller. */
public final class ConnectTask implements Runnable {
    public final SwipeController controller;
    public final int connType;
    public final String address;
    public final long timeout;

    public ConnectTask(SwipeController controller, int connType, String address, long timeout) {
        this.controller = controller;
        this.connType = connType;
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        BlueManager manager = SwipeController.getBluetoothManager(controller);
        manager.stopDiscovery();
        SwipeController.setBusy(controller, false);
        new ConnectRunnable(manager, address, timeout).run();
    }
}
