/*
 * Robolectric tests of the SDK's MainTransactionActivity started directly, the way a caller would
 * start it. start asks CardHostEndpoints for agent01's client request with a service id, amount
 * and client reference, passes it as the RequestData extra and builds the activity. Each test then
 * reads either the status screen or the error dialog, and checks what the activity hands back in
 * ClientResponse or ErrorDtls. MicroAtmTileTest also uses errorDialog.
 */
package com.business.vidcom.matm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CardHostEndpoints;
import com.ralvario.finosdk.activity.MainTransactionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Fino SDK's host, started as its caller starts it with the client request its server issued. */
@RunWith(RobolectricTestRunner.class)
public class FinoSdkTest {

    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    MainTransactionActivity start(String serviceId, String amount, String clientRefId) {
        Intent intent = new Intent().putExtra("RequestData",
                backend.area(CardHostEndpoints.class).clientRequest("agent01", serviceId, amount, clientRefId));
        return Robolectric.buildActivity(MainTransactionActivity.class, intent.setClassName(
                "com.business.vidcom", MainTransactionActivity.class.getName())).setup().get();
    }

    /** The SDK's error dialog on the host (not its wait dialog, nor one an earlier test left). */
    static AlertDialog errorDialog(Activity host) {
        // A ProgressDialog is itself an AlertDialog, so the checks skip it. They keep only a
        // showing dialog whose base context is this host and that has a positive button. Otherwise
        // the method returns null, so callers can poll it with Waits.until.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == host
                && dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null ? dialog : null;
    }

    @Test
    public void aCardTransactionsStatusIsShownAndHandedBack() {
        MainTransactionActivity host = start("158", "0", "FNM1001CW240001");
        // The submit button exists only once the status screen is shown, so its presence marks the
        // end of loading.
        Waits.until(() -> host.findViewById(R.id.btnsubmit) != null);
        assertEquals("Transaction Status", ((TextView) host.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Success", ((TextView) host.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("500.00", ((TextView) host.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("432110004521", ((TextView) host.findViewById(R.id.txt_txn_no)).getText().toString());
        host.findViewById(R.id.btnsubmit).performClick();
        // Submit finishes the host with RESULT_OK, and ClientResponse carries the transaction
        // number shown on the screen.
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertTrue(shadowOf(host).getResultIntent().getStringExtra("ClientResponse").contains("432110004521"));
    }

    @Test
    public void aDeclinedChipTransactionsStatusIsShownWithItsReason() {
        MainTransactionActivity host = start("161", "0", "FNM1001CW240002");
        Waits.until(() -> host.findViewById(R.id.btnsubmit) != null);
        assertEquals("Declined by issuer", ((TextView) host.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("2000.00", ((TextView) host.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void theHostsDeclineIsShownAndHandedBack() {
        // The host has no transaction under this reference, so its message is shown. OK then hands
        // that message back in ErrorDtls.
        MainTransactionActivity host = start("158", "0", "FNM1001XX999999");
        Waits.until(() -> errorDialog(host) != null);
        assertEquals("No transaction for this ClientRefID", ((TextView) errorDialog(host).findViewById(android.R.id.message)).getText().toString());
        errorDialog(host).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No transaction for this ClientRefID", shadowOf(host).getResultIntent().getStringExtra("ErrorDtls"));
    }

    @Test
    public void aClientReferenceUsedBeforeIsRefused() {
        // The backend already holds a transaction under FNM1001CW240001, the one the status test
        // reads, so a new request with that reference is refused even though its service and
        // amount differ.
        MainTransactionActivity host = start("156", "500", "FNM1001CW240001");
        Waits.until(() -> errorDialog(host) != null);
        assertEquals("Duplicate ClientRefID", ((TextView) errorDialog(host).findViewById(android.R.id.message)).getText().toString());
        errorDialog(host).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        assertEquals("Duplicate ClientRefID", shadowOf(host).getResultIntent().getStringExtra("ErrorDtls"));
    }
}
