/*
 * Handles the Camera button of the receipt dialog shown by DepositSlipFragment. If CAMERA
 * permission is already granted, it calls the fragment's openCamera. If not, it asks through the
 * fragment's permissionLauncher, whose callback opens the camera once the user grants it.
 */
package com.fenverix;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CameraChoiceListener implements DialogInterface.OnClickListener {
    private final DepositSlipFragment owner;

    public CameraChoiceListener(DepositSlipFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ContextCompat.checkSelfPermission(owner.context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            owner.openCamera();
        } else {
            owner.permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }
}
