/*
 * Tests the Fund Request tile, shown by PaymentSlipFragment. A test fills amount, reference and
 * remark, may tick receiptCheckBox and attach a slip from the gallery or the camera, then submits
 * and reads the reply dialog's tvTop text. Checks made on screen surface as field errors or a
 * toast and store nothing. Checks made by the server, such as the amount range and one use of a
 * reference, come back as reply text. Each test signs agent01 in against its own backend and reads
 * the stored requests and uploads from FundsEndpoints.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;


import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.FundsEndpoints;
import com.fenverix.HomeFragment;
import com.fenverix.PaymentSlipFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;


/** The Fund Request tile: a fund request with amount, reference, remark and a slip from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class FundRequestTest {

    /**
     * A new backend per test, so uploads.get(0) and fundRequests.get(0) are this test's first
     * entries.
     */
    BackendStandIn backend;
    MainActivity main;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Returns the screen only once PaymentSlipFragment holds the container.
     */
    PaymentSlipFragment openTheTile() {
        Waits.openTile(main, "Fund Request");
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PaymentSlipFragment);
        return (PaymentSlipFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Waits for two things: the backend has recorded an upload, and the screen holds receiptUrl.
     * Only then does a following submit carry the slip link.
     */
    void pickSlipFromGallery(PaymentSlipFragment screen) {
        Slips.pickFromGallery(main, screen.binding.uploadButton);
        FundsEndpoints funds = backend.area(FundsEndpoints.class);
        Waits.until(() -> !funds.uploads.isEmpty() && !screen.receiptUrl.isEmpty());
    }

    /**
     * Every field is set on each call, and an empty string clears it. That lets the validation
     * test move from one missing field to the next.
     */
    void fill(PaymentSlipFragment screen, String amount, String reference, String remark) {
        screen.binding.amountInput.setText(amount);
        screen.binding.referenceInput.setText(reference);
        screen.binding.remarkInput.setText(remark);
    }

    /**
     * Clicks submit and waits for a reply dialog, then returns its tvTop text. It is used only
     * where the submit gets past the checks on screen.
     */
    String submitAndReadReply(PaymentSlipFragment screen) {
        screen.binding.submitButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        AlertDialog reply = Waits.replyDialog();
        return ((TextView) reply.findViewById(R.id.tvTop)).getText().toString();
    }

    @Test
    public void fundRequestWithSlipReachesTheServerAndReturnsHome() {
        // The agent allowed access to pictures before.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PaymentSlipFragment screen = openTheTile();
        // The toolbar title is read from MainActivity's static binding.
        assertEquals("Fund Request", MainActivity.binding.toolbarTitle.getText().toString());
        fill(screen, "2500", "UTR88001234", "Cash deposited at MI Road branch");
        // Ticking the receipt box makes the slip required, as the validation test shows.
        screen.binding.receiptCheckBox.setChecked(true);
        pickSlipFromGallery(screen);

        String message = submitAndReadReply(screen);
        JsonObject request = backend.area(FundsEndpoints.class).fundRequests.get(0);
        // The id in the message is the one the backend gave the stored request.
        assertEquals("Fund request " + request.get("id").getAsString() + " of ₹ 2500 submitted for approval", message);
        // With the box ticked and a slip attached, is_slip is "1". username is the agent signed in
        // by Waits.signIn.
        assertEquals("5", request.get("requesttype").getAsString());
        assertEquals("2500", request.get("amount").getAsString());
        assertEquals("1", request.get("is_slip").getAsString());
        assertEquals("UTR88001234", request.get("referencenumber").getAsString());
        assertEquals("Cash deposited at MI Road branch", request.get("remarks").getAsString());
        // image must be the exact link of the first upload, the same value pickSlipFromGallery
        // waited for in receiptUrl.
        assertEquals(backend.area(FundsEndpoints.class).uploads.get(0), request.get("image").getAsString());
        assertEquals("agent01", request.get("username").getAsString());

        // Cancel on the reply dialog takes the app back to HomeFragment.
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void aSlipPhotographedWithTheCameraIsUploaded() throws Exception {
        // FileProvider keeps the roots it resolved in a static cache, and every Robolectric test
        // has another files directory: forget those of earlier tests in this JVM.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is opened by reflection. Clearing the map drops
        // the roots of every authority.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // CAMERA is granted along with pictures, so the camera choice can start the capture.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        PaymentSlipFragment screen = openTheTile();
        screen.binding.receiptCheckBox.setChecked(true);
        // The upload button opens a choice dialog whose positive button takes the camera path.
        // Idling the main looper runs the posted work, so the capture intent is recorded before it
        // is read.
        screen.binding.uploadButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera app writes its photo to the file the screen made for it.
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // imagePath is the file the screen made for the capture. A 30×20 JPEG at quality 90 is
        // written there before the result is delivered.
        try (FileOutputStream out = new FileOutputStream(screen.imagePath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the screen can only take the photo from imagePath.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        Waits.until(() -> !screen.receiptUrl.isEmpty());
        // The uploaded link ends in .jpeg and equals the backend's first recorded upload.
        assertTrue(screen.receiptUrl.endsWith(".jpeg"));
        assertEquals(screen.receiptUrl, backend.area(FundsEndpoints.class).uploads.get(0));
    }

    @Test
    public void amountAndRemarkAreRequiredAndATickedReceiptMustBeUploaded() {
        PaymentSlipFragment screen = openTheTile();
        // Amount is checked before the remark: with the amount blank, the error lands there
        // although the remark is filled.
        fill(screen, "", "", "Cash");
        screen.binding.submitButton.performClick();
        assertEquals("Required", screen.binding.amountInput.getError().toString());

        // A filled amount with a blank remark moves the error to remarkInput. The reference is
        // never marked, and the next step gets past it while it is still blank.
        fill(screen, "1500", "", "");
        screen.binding.submitButton.performClick();
        assertEquals("Required", screen.binding.remarkInput.getError().toString());

        fill(screen, "1500", "", "Cash");
        screen.binding.receiptCheckBox.setChecked(true);
        screen.binding.submitButton.performClick();
        // Amount and remark are filled and the box is ticked, but no slip was attached. The toast
        // stops the submit: nothing is stored and no reply dialog opens.
        assertEquals("Please upload receipt", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.area(FundsEndpoints.class).fundRequests.size());
        assertNull(Waits.replyDialog());
    }

    @Test
    public void theServerHoldsTheAmountLimitsAndOneUseOfAReference() {
        PaymentSlipFragment screen = openTheTile();
        // 50 lies below the range the server reports, ₹ 100 to ₹ 500000, so the refusal comes back
        // as reply text.
        fill(screen, "50", "", "Cash");
        assertEquals("Amount must be between ₹ 100 and ₹ 500000", submitAndReadReply(screen));

        // REF-1 with 1200 is accepted and stored. Its reply is dismissed before the next submit.
        fill(screen, "1200", "REF-1", "Cash");
        submitAndReadReply(screen);
        Waits.replyDialog().dismiss();
        assertEquals(1, backend.area(FundsEndpoints.class).fundRequests.size());

        // ref-1 differs from REF-1 only in case, yet the server refuses it and the count stays 1.
        // References are compared without regard to case.
        fill(screen, "1300", "ref-1", "Cash");
        assertEquals("Reference number ref-1 is already used", submitAndReadReply(screen));
        assertEquals(1, backend.area(FundsEndpoints.class).fundRequests.size());
    }
}
