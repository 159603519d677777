/*
 * Runs a ZXing camera scan and passes the result to a listener kept in a static field, so a caller
 * sets it with setResultListener before starting the activity. The camera runs only between
 * onResume and onPause. The decoded text goes out with this class's simple name as its source, and
 * then the activity finishes.
 */
package com.business.vidcom.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a QR code with the camera and hands its text to the listener set before the scan, then
 * closes.
 */
public class MyScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public interface ResultListener {
        void onResult(Object qrResult, String source);
    }

    /**
     * Static, so it outlives each activity instance and stays set for later scans until it is
     * replaced.
     */
    private static ResultListener resultListener;

    public ZXingScannerView scannerView;

    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts, so a decode after
        // returning still reaches handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        if (resultListener != null) {
            resultListener.onResult(result.getText(), getClass().getSimpleName());
        }
        // Finishes whether or not a listener was set.
        finish();
    }
}
