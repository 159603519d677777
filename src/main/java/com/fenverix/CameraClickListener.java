/*
 * Handles the Camera button of the receipt upload dialog. If CAMERA is already granted it opens
 * the camera through the fragment; otherwise it requests the permission through the fragment's
 * launcher, whose callback opens the camera once the permission is granted.
 */
package com.fenverix;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CameraClickListener implements DialogInterface.OnClickListener {
	public final FundRequestFragment fragment;

	public CameraClickListener(FundRequestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			fragment.openCamera();
		} else {
			fragment.permissionLauncher.launch(Manifest.permission.CAMERA);
		}
	}
}
