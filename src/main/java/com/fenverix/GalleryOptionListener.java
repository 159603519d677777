/*
 * Handles the Gallery choice of the receipt dialog by opening the system image picker through the
 * fragment's gallery launcher.
 */
package com.fenverix;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public class GalleryOptionListener implements DialogInterface.OnClickListener {
    public final PaymentSlipFragment fragment;

    public GalleryOptionListener(PaymentSlipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // A false result means permission was just requested; the picker opens only on a later
        // tap.
        if (fragment.checkStoragePermission()) {
            Intent ip = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.galleryLauncher.launch(ip);
        }
    }
}
