/*
 * Drives the gallery path of a screen's upload dialog in a Robolectric test. pickFromGallery
 * clicks the upload button, checks the mode dialog's message and takes its negative button.
 * answerGallery then answers the pick intent that the screen started, using a small white PNG that
 * the content resolver serves under a content URI. answerGallery can only run after the screen has
 * started its pick for a result, because it reads that pending intent.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.business.vidcom.dashboard.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** A slip picture chosen in the gallery, as the user does from a form's upload dialog. */
final class Slips {

    static void pickFromGallery(MainActivity main, View uploadButton) {
        uploadButton.performClick();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please choose mode", shadowOf(choose).getMessage().toString());
        // The negative button is the gallery choice; if it started anything else, the ACTION_PICK
        // check in answerGallery fails.
        choose.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        answerGallery(main);
    }

    /** Answers the gallery that a screen opened with a picture. */
    static void answerGallery(MainActivity main) {
        // Idling lets the click handler run and start its pick, so a started-for-result intent is
        // waiting to be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/42");
        Bitmap slip = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        slip.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        slip.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bytes are registered before the result is delivered, so the screen can open the URI
        // as soon as it receives it. The 40x60 PNG is a real image that can be decoded.
        shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }
}
