/*
 * Request body for checking a scanned QR code. It carries the agent's location and login, the
 * device identifier in imei and the scanned text, all set through setters and not read back here.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class QrRequestModel {
    private Double bcLatitude;
    private String bcLoginId;
    private Double bcLongitude;
    private String imei;
    private String scannedQr;

    public void setBcLatitude(Double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setBcLongitude(Double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setScannedQr(String scannedQr) {
        this.scannedQr = scannedQr;
    }
}
