/*
 * Scans a code with the camera and returns the value found inside a uid="..." attribute to the
 * calling activity. onCreate fills the screen with a ZXingScannerView and asks for camera
 * permission through Dexter, starting the camera once it is granted. onResume registers this
 * activity as the result handler and starts the camera, and onPause stops it. handleResult either
 * returns the extracted value and finishes, or shows a toast and resumes the preview for another
 * try.
 */
package com.business.vidcom.services.aeps;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerViewActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler
{

    public ZXingScannerView scannerView;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        Dexter
                .withContext (getApplicationContext())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        scannerView.startCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Continuing the request lets the permission prompt proceed without this
                        // screen first showing its own explanation.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void onPointerCaptureChanged(final boolean b) {
        super.onPointerCaptureChanged(b);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered again on every resume so that results reach handleResult after
        // the camera restarts.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(final Result scanResult) {
        Log.i("code", scanResult.toString());
        String s=scanResult.getText();
        if(s.contains("uid=\""))
        {
            // For example, scanned text a uid="1234" b splits into a and 1234" b; splitting the
            // second part on the quote leaves 1234 in arr[0]. Text ending right after uid=" yields
            // an empty string.
            String[] arr=s.split("uid=\"", -1);
            arr=arr[1].split("\"");
            Intent intent=new Intent();
            intent.putExtra("aadhaar",arr[0]);
            // The result code is 1, not RESULT_OK, so the caller must check for 1 to read the
            // aadhaar extra.
            setResult(1,intent);
            finish();
        }
        else
        {
        // Text without uid=" does not finish the activity. A toast asks for another card.
        Toast.makeText(ScannerViewActivity.this,"Try with another aadhaar",Toast.LENGTH_SHORT).show();
        scannerView.resumeCameraPreview(this);}
    }
}
