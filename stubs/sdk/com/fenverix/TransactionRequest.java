package com.fenverix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * Stand-in for CardSwipeController's handler: on the main thread it turns the controller's
 * messages (connection and scan state, card opened, card data read, PIN block, firmware update)
 * into the next reader command or a listener event.
 */
public final class TransactionRequest extends Handler {
    public final CardSwipeController swiper;

    public TransactionRequest(CardSwipeController swiper) {
        super(Looper.getMainLooper());
        this.swiper = swiper;
    }

    @Override
    public void handleMessage(Message msg) {
        SwipeListener listener = swiper.listener;
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case 1001:
                listener.onDeviceConnected();
                break;
            case 1002:
                listener.onDeviceConnectedFailed();
                break;
            case 1004:
                listener.onDeviceDisconnected();
                break;
            case 1063:
                listener.onDeviceListRefresh(CardSwipeController.getDeviceList(swiper));
                break;
            case 1064:
                listener.onDeviceScanStopped();
                break;
            case 1021:
                // magnetic stripe: read the tracks
                CardSwipeController.setTransferring(swiper, true);
                new Thread(() -> {
                    CardSwipeController.setResponseMap(swiper, CardSwipeController.getBlueManager(swiper).getCardNumber());
                    sendEmptyMessage(1027);
                }).start();
                break;
            case 1027: {
                CardSwipeController.setTransferring(swiper, false);
                Map<String, String> card = CardSwipeController.callDealTrackInfoTlv(swiper, CardSwipeController.getResponseMap(swiper));
                if (card == null) {
                    break;
                }
                if ("1".equals(card.get("NEEDINSERTICC"))) {
                    listener.onNeedInsertICCard();
                } else {
                    card.put("ICCARDFLAG", "0");
                    CardSwipeController.setCardInfoMap(swiper, card);
                    listener.onReturnCardInfo(card);
                }
                break;
            }
            case 1025:
            case 1069:
                // chip (1025) or contactless (1069): the EMV read
                CardSwipeController.setTransferring(swiper, true);
                boolean rf = msg.what == 1069;
                new Thread(() -> {
                    BlueManager2 manager = CardSwipeController.getBlueManager(swiper);
                    int type = CardSwipeController.getTransType(swiper);
                    String amount = CardSwipeController.getAmount(swiper);
                    String other = CardSwipeController.getCashbackAmount(swiper);
                    CardSwipeController.setResponseMap(swiper, rf
                            ? manager.dealPbocStandTrans_RFCard(type, amount, other, 1)
                            : manager.dealPbocStandTrans(type, amount, other, 0));
                    sendEmptyMessage(1026);
                }).start();
                break;
            case 1026: {
                CardSwipeController.setTransferring(swiper, false);
                Map<String, String> card = CardSwipeController.callDealPbocTransTlv(swiper, CardSwipeController.getResponseMap(swiper));
                if (card != null) {
                    card.put("ICCARDFLAG", "1");
                    CardSwipeController.setCardInfoMap(swiper, card);
                    listener.onReturnCardInfo(card);
                }
                break;
            }
            case 1032:
                CardSwipeController.setTransferring(swiper, false);
                CardSwipeController.callDealPinBlock(swiper, CardSwipeController.getResponseMap(swiper));
                break;
            case 1070:
                listener.onError(1070);
                break;
            case 1071:
                listener.onUpdataFirmwareSuccess();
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
