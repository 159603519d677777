package com.fenverix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AF60S SDK's event listener: what SwipeController and its handler report to
 * the app (HandlerPosListener implements it), under one name each.
 */
public interface PosEventListener {
    void onDeviceConnected();

    void onDeviceConnectFailed();

    void onDeviceDisconnected2();

    void onDeviceListRefresh2(List<BlueDevice> devices);

    void onDeviceScanStopped2();

    void onDeviceInfo(Map<String, String> deviceInfo);

    void onBatteryInfo(Map<String, Integer> batteryInfo);

    void onWaitingForDevice2();

    void onWaitingForCardSwipe2();

    void onOpenDevice(CardType cardType, boolean pinPad, int pinFlag, int encryptMode);

    void onNeedInsertIcCard();

    void onReturnCardInfo2(Map<String, String> cardInfo);

    void onPinBlock(Map<String, String> pinBlock);

    void onMoneyBlock(String amount);

    void onTransactionStatus(int status, String mac);

    void onEsignature(String data);

    void onEmvTlvDataList(String data);

    void onSetEmvTlvDataSuccess();

    void onDeviceLogs(ArrayList<String> logs);

    void onLoadParameterSuccess();

    void onLoadParameterFail();

    void onFirmwareUpdateProgress(float progress);

    void onFirmwareUpdateSuccess();

    void onGenerateQrCodeSuccess();

    void onTimeout2(int code);

    void onCancelled();

    void onPressCancelKey2();

    void onError(int code);

    void onErrorMessage(String code);

    void reportError(String message, int errorType);
}
