/*
 * Covers the PAN Card tile in its two states, which the profile's nsdl_pan permission selects.
 * With "0", the tile opens a wallet screen that charges an activation fee; with the permission the
 * backend sets by default, it opens the application form. That form charges its fee first, starts
 * an external eKYC activity for a result, and submits or refunds according to the result it
 * receives. Because the app reads the permission at sign-in, setPanService is called before
 * signing in, except where a test wants the app and the server to disagree. pickWallet, walletRow
 * and dialogText are static so that other wallet tests reuse them.
 */
package com.business.vidcom.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.LoginModel;
import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.AssistedEkycStandIn;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.HomeFragment;
import com.fenverix.PanKycFragment;
import com.fenverix.WalletFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PanCardTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Changes only the server's copy of the permission; the app sees it the next time it fetches
     * the profile.
     */
    void setPanService(String value) {
        backend.agent("agent01").getAsJsonObject("profile").getAsJsonObject("permission").addProperty("nsdl_pan", value);
    }

    /** Picks the wallet of that name in a wallet list. */
    static void pickWallet(RecyclerView list, String name) {
        // A detached RecyclerView has no child rows until it is measured and laid out; 960 by 400
        // px gives room for the wallet rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 400);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching on the name plus a line break keeps one wallet name from matching a longer
            // one that starts with it, since a row reads "Main Wallet\n₹ 15250.50"; every matching
            // row is clicked.
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(name + "\n")) {
                list.getChildAt(i).performClick();
            }
        }
    }

    /** The text of the wallet row of that name (name, then the balance with its paise). */
    public static String walletRow(RecyclerView list, String name) {
        // An empty name matches only rows that begin with a line break, so in practice this call
        // just lays out the list.
        pickWallet(list, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = ((TextView) list.getChildAt(i)).getText().toString();
            if (text.startsWith(name + "\n")) {
                return text;
            }
        }
        // Null when no row has that name.
        return null;
    }

    static String dialogText() {
        // Reads the top text view of the reply dialog that the screens show for server answers.
        return ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString();
    }

    /** The PAN form filled for a physical PAN card of Shri Anil Kumar Verma. */
    PanKycFragment fillApplication() {
        PanKycFragment screen = (PanKycFragment) Waits.openTile(main, "PAN Card");
        // The button label becomes "Confirm" once the form is ready to be filled.
        Waits.until(() -> screen.binding.subtitleText.getText().toString().equals("Confirm"));
        screen.binding.radioOne.performClick();
        // Position 1 of the title spinner; the idle call before returning lets the selection
        // listener and text watchers run.
        screen.binding.spinner.setSelection(1);
        screen.binding.radioThree.performClick();
        screen.binding.editOne.setText("Anil");
        screen.binding.editThree.setText("Kumar");
        screen.binding.editTwo.setText("Verma");
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The request the screen started the assisted-eKYC app with (activities the sign-in started come first). */
    Intent ekycRequest() {
        // A one-slot array, because the lambda below can only capture effectively final locals.
        Intent[] found = new Intent[1];
        Waits.until(() -> {
            ShadowActivity.IntentForResult started;
            // Drains the started-for-result queue, skipping other activities (such as those
            // started by sign-in), and stops at the first from the eKYC package; until retries
            // while the queue is still empty.
            while (found[0] == null && (started = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if ("protean.assisted.ekyc".equals(started.intent.getComponent().getPackageName())) {
                    found[0] = started.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void activationChargeIsPaidFromTheChosenWalletAndOpensThePanService() {
        setPanService("0");
        main = Waits.signIn(backend);
        WalletFragment screen = (WalletFragment) Waits.openTile(main, "PAN Card");
        Waits.until(() -> screen.binding.walletList.getAdapter() != null);
        // The activation charge is 499.00.
        assertEquals("NSDL PAN service activation charge: ₹ 499.00", screen.binding.titleView.getText().toString());
        assertEquals("Main Wallet\n₹ 15250.50", walletRow(screen.binding.walletList, "Main Wallet"));

        pickWallet(screen.binding.walletList, "Main Wallet");
        screen.binding.payButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("PAN service activated, ₹ 499.00 debited", dialogText());
        // 15250.50 minus the 499.00 charge gives 14751.50, and the app's own copy of the
        // permission changes to "1".
        assertEquals("14751.50", AddMoneyTest.balance(backend, "balance"));
        assertEquals("1", LoginModel.getInstance().getNsdlPan());

        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel returns to home, and reopening the tile now yields the application form instead
        // of the activation screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        Waits.until(() -> Waits.openTile(main, "PAN Card") instanceof PanKycFragment);
    }

    @Test
    public void activationNeedsAWalletThatHoldsTheCharge() {
        setPanService("0");
        // 120.00 in the AEPS wallet is less than the 499.00 charge.
        backend.agent("agent01").getAsJsonObject("profile").addProperty("aepswallet", "120.00");
        main = Waits.signIn(backend);
        WalletFragment screen = (WalletFragment) Waits.openTile(main, "PAN Card");
        Waits.until(() -> screen.binding.walletList.getAdapter() != null);

        screen.binding.payButton.performClick();
        // Pressing pay before any wallet is picked is refused with a toast.
        assertEquals("Please select wallet", ShadowToast.getTextOfLatestToast());
        pickWallet(screen.binding.walletList, "AEPS Wallet");
        screen.binding.payButton.performClick();
        assertEquals("You don't have sufficient balance.", ShadowToast.getTextOfLatestToast());
        // After both refusals the service stays inactive in the app.
        assertEquals("0", LoginModel.getInstance().getNsdlPan());
    }

    @Test
    public void panApplicationGoesThroughTheAssistedEkycAppAndIsSubmitted() throws Exception {
        main = Waits.signIn(backend);
        PanKycFragment screen = fillApplication();
        pickWallet(screen.binding.listView, "Main Wallet");
        // The subtitle text doubles as the form's confirm button.
        screen.binding.subtitleText.performClick();
        Intent ekyc = ekycRequest();
        assertEquals("protean.assisted.ekyc.MainActivity", ekyc.getComponent().getClassName());
        // The fee is taken before the eKYC result arrives: 15250.50 minus 107.00 gives 15143.50.
        assertEquals("107.00 taken from the main wallet", "15143.50", AddMoneyTest.balance(backend, "balance"));

        // Delivers the eKYC result to the activity as if the external app had returned; true asks
        // for a successful answer.
        shadowOf(main).receiveResult(ekyc, Activity.RESULT_OK, AssistedEkycStandIn.answer(ekyc, true));
        Waits.until(() -> Waits.replyDialog() != null);
        assertTrue(dialogText(), dialogText().startsWith("PAN application submitted, acknowledgement 88101"));
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void failedEkycGivesTheFeeBack() throws Exception {
        main = Waits.signIn(backend);
        PanKycFragment screen = fillApplication();
        // The AEPS wallet starts at 980.75.
        assertEquals("AEPS Wallet\n₹ 980.75", walletRow(screen.binding.listView, "AEPS Wallet"));
        pickWallet(screen.binding.listView, "AEPS Wallet");
        screen.binding.subtitleText.performClick();
        Intent ekyc = ekycRequest();
        // 980.75 minus the 107.00 fee gives 873.75.
        assertEquals("873.75", AddMoneyTest.balance(backend, "aepswallet"));

        shadowOf(main).receiveResult(ekyc, Activity.RESULT_OK, AssistedEkycStandIn.answer(ekyc, false));
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("eKYC failed: Applicant's biometric did not match. The fee is refunded.", dialogText());
        // After the failed eKYC the wallet is back at 980.75.
        assertEquals("980.75", AddMoneyTest.balance(backend, "aepswallet"));
    }

    @Test
    public void formChecksComeBeforeTheWalletIsCharged() {
        main = Waits.signIn(backend);
        PanKycFragment screen = (PanKycFragment) Waits.openTile(main, "PAN Card");
        Waits.until(() -> screen.binding.subtitleText.getText().toString().equals("Confirm"));

        // The checks run in a fixed order, one message per press: wallet, PAN type, title, gender,
        // then the first name field.
        screen.binding.subtitleText.performClick();
        assertEquals("Please Select Wallet", ShadowToast.getTextOfLatestToast());
        pickWallet(screen.binding.listView, "Main Wallet");
        screen.binding.subtitleText.performClick();
        assertEquals("Select Pan Type", ShadowToast.getTextOfLatestToast());
        screen.binding.radioTwo.performClick();
        screen.binding.subtitleText.performClick();
        assertEquals("Please Select Title", ShadowToast.getTextOfLatestToast());
        // Position 2 of the title spinner; the idle call lets its listener record the choice.
        screen.binding.spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.subtitleText.performClick();
        assertEquals("Please Select gender", ShadowToast.getTextOfLatestToast());
        screen.binding.radioFour.performClick();
        screen.binding.subtitleText.performClick();
        assertEquals("Required", screen.binding.editOne.getError().toString());
        // None of the refused presses charged the main wallet.
        assertEquals("15250.50", AddMoneyTest.balance(backend, "balance"));
    }

    @Test
    public void panServiceNotActiveOnTheServerCannotApply() {
        main = Waits.signIn(backend);
        // Set after sign-in, so the app still holds an active permission while the server says
        // "0"; the form learns this only when it opens.
        setPanService("0");
        PanKycFragment screen = (PanKycFragment) Waits.openTile(main, "PAN Card");
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Please activate the PAN service first", dialogText());
        // The footer is hidden and the button keeps its "Submit" label instead of becoming
        // "Confirm", so the form cannot be sent.
        assertEquals(View.GONE, screen.binding.footerLayout.getVisibility());
        assertEquals("Submit", screen.binding.subtitleText.getText().toString());
    }
}
