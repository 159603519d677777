/*
 * Handles the Gallery button of the receipt upload dialog by launching an image pick through the
 * fragment's gallery launcher.
 */
package com.fenverix;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public class GalleryClickListener implements DialogInterface.OnClickListener {
	public final FundRequestFragment fragment;

	public GalleryClickListener(FundRequestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A false result means a permission request was only just fired, so nothing is picked
		// until Gallery is tapped again.
		if (fragment.checkStoragePermission()) {
			final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			fragment.galleryLauncher.launch(galleryIntent);
		}
	}
}
