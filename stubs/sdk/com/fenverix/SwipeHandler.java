package com.fenverix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * Stand-in for the AF60S swipe controller's handler: on the main thread it turns the controller's
 * messages (connection and scan state, card opened, card data read, PIN block) into the next
 * reader command or a listener event.
 */
public final class SwipeHandler extends Handler {
    public final SwipeController controller;

    public SwipeHandler(SwipeController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        PosEventListener listener = SwipeController.getListener(controller);
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case 1001:
                listener.onDeviceConnected();
                break;
            case 1002:
                listener.onDeviceConnectFailed();
                break;
            case 1004:
                listener.onDeviceDisconnected2();
                break;
            case 1063:
                listener.onDeviceListRefresh2(SwipeController.getDevices(controller));
                break;
            case 1064:
                listener.onDeviceScanStopped2();
                break;
            case 1021:
                // magnetic stripe: read the tracks
                SwipeController.setBusy(controller, true);
                new Thread(() -> {
                    Map<String, String> map = SwipeController.getBluetoothManager(controller).getCardNumber();
                    SwipeController.setResponseMap(controller, map);
                    sendEmptyMessage(1027);
                }).start();
                break;
            case 1027: {
                SwipeController.setBusy(controller, false);
                Map<String, String> card = SwipeController.parseTrackInfo(controller, SwipeController.getResponseMap(controller));
                if (card == null) {
                    break;
                }
                if ("1".equals(card.get("NEEDINSERTICC"))) {
                    listener.onNeedInsertIcCard();
                } else {
                    card.put("ICCARDFLAG", "0");
                    listener.onReturnCardInfo2(card);
                }
                break;
            }
            case 1025:
            case 1069:
                // chip or contactless: the EMV read
                SwipeController.setBusy(controller, true);
                new Thread(new SwipeTask(new ComponentHolder(controller))).start();
                break;
            case 1026: {
                SwipeController.setBusy(controller, false);
                Map<String, String> card = SwipeController.parsePBOCTrans(controller, SwipeController.getResponseMap(controller));
                if (card != null) {
                    card.put("ICCARDFLAG", "1");
                    listener.onReturnCardInfo2(card);
                }
                break;
            }
            case 1032:
                SwipeController.setBusy(controller, false);
                SwipeController.handlePinBlock(controller, SwipeController.getResponseMap(controller));
                break;
            case 1070:
                listener.onError(1070);
                break;
            case 1072:
                listener.onError(1001);
                break;
            case 1075:
                listener.onError(9001);
                break;
            default:
                break;
        }
    }
}
