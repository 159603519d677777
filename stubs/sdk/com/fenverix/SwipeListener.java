package com.fenverix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the PAX (CSwiper) SDK's event listener: what CardSwipeController and its handler
 * report to the app (DeviceSession implements it), under one name each.
 */
public interface SwipeListener {
    void onDeviceConnected();

    void onDeviceConnectedFailed();

    void onDeviceDisconnected();

    void onDeviceListRefresh(List<BlueDevice> devices);

    void onDeviceScanStopped();

    void onReturnDeviceInfo(Map<String, String> deviceInfo);

    void onDeviceBatteryParam(Map<String, Integer> batteryInfo);

    void onWaitingForDevice();

    void onWaitingForCardSwipe();

    void onDetectedCard(CardType2 cardType, boolean pinPad, int encryptFlag, int trackFlag);

    void onNeedInsertICCard();

    void onReturnCardInfo(Map<String, String> cardInfo);

    void onReturnPinBlock(Map<String, String> pinBlock);

    void onReturnMoney(String amount);

    void onPBOCTwo(int status, String data);

    void onGetESignatureData(String data);

    void onGetEMVTlvDataList(String data);

    void onSetEMVTlvDataSuccess();

    void onReturnDeviceLog(ArrayList<String> logs);

    void onLoadParameterSuccess();

    void onLoadParameterFail();

    void onFirmwareProcess(float percent);

    void onUpdataFirmwareSuccess();

    void onGenerateQRCodeSuccess();

    void onTimeout(int code);

    void onCancleSwipe();

    void onPressCancelKey();

    void onError(int code);

    void onEMVErrorCode(String code);
}
