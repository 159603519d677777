/*
 * Handles the Camera choice of the receipt dialog: with camera permission already granted it
 * starts capture through the fragment, otherwise it asks for the permission through the fragment's
 * launcher.
 */
package com.fenverix;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CameraOptionListener implements DialogInterface.OnClickListener {
    public final PaymentSlipFragment fragment;

    public CameraOptionListener(PaymentSlipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Check for Camera Permission
        if (ContextCompat.checkSelfPermission(fragment.context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            fragment.dispatchCameraIntent();
        } else {
            // Request Camera Permission
            fragment.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }
}
