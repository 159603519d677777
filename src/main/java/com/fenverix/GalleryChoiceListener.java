/*
 * Handles the Gallery button of DepositSlipFragment's upload dialog. When checkStoragePermission
 * reports access, it launches an image ACTION_PICK through the fragment's galleryLauncher.
 * Otherwise that method has just requested permission, and nothing opens.
 */
package com.fenverix;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public class GalleryChoiceListener implements DialogInterface.OnClickListener {
    private final DepositSlipFragment owner;

    public GalleryChoiceListener(DepositSlipFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.checkStoragePermission()) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            owner.galleryLauncher.launch(intent);
        }
    }
}
