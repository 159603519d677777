/*
 * Relays device callbacks to its owning SwipeController. Connection state changes update the
 * owner's connected flag and send a code to the owner's handler. Swipe state changes may refresh
 * devices and send their own codes. Every send first checks that the handler is not null.
 */
package com.fenverix;

public class SwipeController2 implements DeviceListener {


    public final SwipeController owner;

    public SwipeController2(SwipeController owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChange(int state, BlueDevice blueDeviceInfo) {

        Logger4.log("CAFSwipeController", "state::" + state);

        // Keep status
        if (state == 1) {
            // State 1 marks the owner connected and sends 1001; state 0 marks it disconnected and
            // sends 1002; any other value also marks it disconnected but sends 1004.
            SwipeController.setConnected(owner, true);

            // The flag is set before this check, so it changes even when no handler is attached.
            if (SwipeController.getHandler(owner) == null) {
                return;
            }
            SwipeController.getHandler(owner).sendEmptyMessage(1001);

        } else if (state == 0) {
            SwipeController.setConnected(owner, false);


            if (SwipeController.getHandler(owner) == null) {
                return;
            }
            SwipeController.getHandler(owner).sendEmptyMessage(1002);
        } else {
            SwipeController.setConnected(owner, false);


            if (SwipeController.getHandler(owner) != null) {
                SwipeController.getHandler(owner).sendEmptyMessage(1004);
            }
        }
    }

    @Override
    public void onSwipeStateChange(int state, BlueDevice blueDeviceInfo) {
        // Swipe state 1 refreshes the owner's devices and then sends 1063, and state 0 sends 1064;
        // any other state only produces this log line.
        Logger4.log("CAFSwipeController", "state::" + state);
        // Check status
        if (state == 1) {
            // Notify ready
            SwipeController.refreshDevices(owner);

            if (SwipeController.getHandler(owner) != null) {
                SwipeController.getHandler(owner).sendEmptyMessage(1063);
            }

        } else if (state == 0) {
            if (SwipeController.getHandler(owner) != null) {
                SwipeController.getHandler(owner).sendEmptyMessage(1064);
            }
        }
    }
}
