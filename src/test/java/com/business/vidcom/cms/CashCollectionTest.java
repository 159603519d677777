/*
 * Tests cash collection for loans. From the home tile a corporate list loads, and a corporate
 * leads either to a search form or to a scanner. The demand comes back as a PaymentFormFragment
 * that is rebuilt in place step by step: the demand, then the OTP form, then the success form, and
 * then the receipt. The helpers find views by their text rather than by id: tap and openTile match
 * row labels, button matches a Button's label and field matches an EditText's hint. send detects a
 * new step when the form's heading changes, and refusal reads and closes the server's reply
 * dialog. Backend checks go to the CmsEndpoints area for OTPs, loan demands and recorded
 * collections.
 */
package com.business.vidcom.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.CmsEndpoints;
import com.business.vidcom.receipts.ReceiptScreenTest;
import com.business.vidcom.utils.MyScanner;
import com.fenverix.DynamicFormFragment;
import com.fenverix.HomeFragment;
import com.fenverix.PaymentFormFragment;
import com.fenverix.ReceiptPrintFragment;
import com.fenverix.ServiceFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CashCollectionTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Does not idle the looper; the helpers idle after clicking or wait with Waits.until instead.
     */
    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the home screen's Cash Collection tile. */
    void openTile() {
        RecyclerView grid = ((HomeFragment) shown()).binding.serviceGrid;
        // measure(0, 0) passes UNSPECIFIED specs, letting the grid size itself; the layout at 480
        // by 2000 then creates its tiles.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The label must match exactly, and every child is cast to TextView, so each tile must
            // be a TextView.
            if (((TextView) grid.getChildAt(i)).getText().toString().equals("Cash Collection")) {
                grid.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Cash Collection tile's corporate list, loaded. */
    ServiceFragment corporates() {
        openTile();
        ServiceFragment screen = (ServiceFragment) shown();
        // The adapter stays null until the corporate list has loaded, as the expired-session test
        // shows, so it is waited for.
        Waits.until(() -> screen.corporateAdapter != null);
        return screen;
    }

    static void tap(RecyclerView list, String name) {
        // Rows are layouts whose title view holds the name, and the exact 960 by 1200 layout lets
        // the list bind them. Every row with that title is clicked, and then the looper idles.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 1200);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Button button(ViewGroup container, String text) {
        // Searches only the container's direct children, which is where the forms put their
        // buttons; a missing label fails the test at once.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof Button && ((Button) container.getChildAt(i)).getText().toString().equals(text)) {
                return (Button) container.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The field of the form on screen with that label. */
    static EditText field(PaymentFormFragment form, String label) {
        // Matches an EditText by its hint, since the form's fields carry their label there; only
        // direct children of the container are searched.
        for (int i = 0; i < form.binding.container.getChildCount(); i++) {
            View view = form.binding.container.getChildAt(i);
            if (view instanceof EditText && ((EditText) view).getHint().toString().equals(label)) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no field " + label);
    }

    static String heading(PaymentFormFragment form) {
        // The container's first child is the form's heading; send and the tests use it to tell
        // which step is shown.
        return ((TextView) form.binding.container.getChildAt(0)).getText().toString();
    }

    /** The lender's search form filled with the loan number and the payment type, sent; returns the demand form. */
    PaymentFormFragment demand(String corporate, String loanNo, int paymentType) {
        tap(corporates().binding.recyclerView, corporate);
        DynamicFormFragment search = (DynamicFormFragment) shown();
        // The spinners appear only once the search form has loaded. The loan number goes into the
        // first input, and paymentType is a spinner position; position 0 counts as no selection,
        // as the validation test shows.
        Waits.until(() -> !search.spinners.isEmpty());
        search.inputFields.get(0).setText(loanNo);
        search.spinners.get(0).setSelection(paymentType);
        button(search.binding.formContainer, "Fetch Demand").performClick();
        // The wait ends on either outcome: a demand form that has views, or a reply dialog from
        // the server.
        Waits.until(() -> shown() instanceof PaymentFormFragment && ((PaymentFormFragment) shown()).binding.container.getChildCount() > 0
                || Waits.replyDialog() != null);
        // Returns null only if the screen never switched to a PaymentFormFragment; when the server
        // refuses after the switch, the empty form is returned, which
        // aLoanWithNothingDueShowsNoForm relies on.
        return shown() instanceof PaymentFormFragment ? (PaymentFormFragment) shown() : null;
    }

    /** Sends the form's values and waits until the next form or the server's refusal shows. */
    static void send(PaymentFormFragment form, String button) {
        // The heading is captured before the click: a different heading afterwards means the form
        // was rebuilt for the next step, and a reply dialog means the server refused.
        String before = heading(form);
        button(form.binding.container, button).performClick();
        Waits.until(() -> !heading(form).equals(before) || Waits.replyDialog() != null);
    }

    static String refusal() {
        // The text is read before btncancel dismisses the dialog.
        String text = ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString();
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        return text;
    }

    /** The OTP form after the EMI of BFL4410021 was asked for with the customer's mobile. */
    PaymentFormFragment otpForm() {
        // Payment type 1 on BFL4410021 gives the 1850.00 EMI of a 3700.00 demand, as the tests
        // below show.
        PaymentFormFragment form = demand("Bajaj Finance", "BFL4410021", 1);
        field(form, "Customer Mobile").setText("9829012345");
        send(form, "Send OTP");
        return form;
    }

    @Test
    public void emiIsCollectedFromALoanOfTheListWithTheCustomersOtpAndItsReceiptOpens() {
        PaymentFormFragment form = otpForm();
        assertEquals("Enter OTP", heading(form));
        // The OTP is taken from the backend's record for that mobile number.
        field(form, "OTP").setText(backend.area(CmsEndpoints.class).otpOf("9829012345"));
        button(form.binding.container, "Collect Cash").performClick();
        // Collect Cash first opens a summary dialog; waiting for its summaryText view tells it
        // apart from other dialogs.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.summaryText) != null);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("Collect cash:₹ 1850.00 for loan BFL4410021",
                ((TextView) summary.findViewById(R.id.summaryText)).getText().toString());
        // Confirming sends the collection, and the form is rebuilt with the "Collection
        // Successful" heading.
        summary.findViewById(R.id.positiveBtn).performClick();
        Waits.until(() -> heading(form).equals("Collection Successful"));

        button(form.binding.container, "Transaction Complete").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReceiptPrintFragment receipt = (ReceiptPrintFragment) shown();
        Map<String, String> rows = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("1850.00", rows.get("Amount"));
        assertEquals("BFL4410021", rows.get("Loan"));
        assertEquals("Meena Sharma", rows.get("Customer"));
        // The demand was 3700.00 beforehand (see aWrongOtpCollectsNothing), so one EMI leaves
        // 3700.00 − 1850.00 = 1850.00, both on the receipt and in the backend; exactly one
        // collection is recorded.
        assertEquals("1850.00", rows.get("Remaining Demand"));
        assertEquals("1850.00", backend.area(CmsEndpoints.class).loanOf("BFL4410021").get("demand").getAsString());
        assertEquals(1, backend.area(CmsEndpoints.class).collections.size());
    }

    @Test
    public void aCorporateThatScansOpensTheDemandOfTheScannedCollectionToken() {
        tap(corporates().binding.recyclerView, "Svatantra Microfin");
        // This corporate starts the MyScanner activity instead of a search form, and the test
        // builds that activity from the recorded intent.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(MyScanner.class.getName(), scan.getComponent().getClassName());
        MyScanner scanner = Robolectric.buildActivity(MyScanner.class, scan).setup().get();
        // A QR result whose two lines are the corporate name and the collection token; handling it
        // finishes the scanner, and the demand opens in the main activity.
        scanner.handleResult(new Result("SVATANTRA MICROFIN\nSVT-TKN-55102", null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        Waits.until(() -> shown() instanceof PaymentFormFragment && ((PaymentFormFragment) shown()).binding.container.getChildCount() > 0);
        PaymentFormFragment form = (PaymentFormFragment) shown();
        assertEquals("Loan SVT7781003", heading(form));
        assertEquals("960.00", field(form, "Amount").getText().toString());
        // A scanned demand fixes the amount at 960.00 in a field that cannot be edited.
        assertFalse(field(form, "Amount").isEnabled());
    }

    @Test
    public void amountMustMatchTheDemand() {
        PaymentFormFragment form = demand("Tata Capital", "TCL9000312", 2);
        // Payment type 2 leaves the amount editable, which allows a part payment.
        assertTrue(field(form, "Amount").isEnabled());
        field(form, "Amount").setText("7000");
        field(form, "Customer Mobile").setText("9414011122");
        send(form, "Send OTP");
        // The server bounds the amount: more than the 6250.00 demand is refused, and then less
        // than 100, with each refusal closed before the next try; 2500 passes on to the OTP step.
        assertEquals("Amount cannot be more than the demand of 6250.00", refusal());
        field(form, "Amount").setText("50");
        send(form, "Send OTP");
        assertEquals("A part payment must be at least 100", refusal());
        field(form, "Amount").setText("2500");
        send(form, "Send OTP");
        assertEquals("Enter OTP", heading(form));
        // The OTP form's third child repeats the accepted amount with two decimals.
        assertEquals("Amount  :  2500.00", ((TextView) form.binding.container.getChildAt(2)).getText().toString());
    }

    @Test
    public void fieldsAreCheckedBeforeAndByTheServer() {
        tap(corporates().binding.recyclerView, "Bajaj Finance");
        DynamicFormFragment search = (DynamicFormFragment) shown();
        Waits.until(() -> !search.spinners.isEmpty());
        search.inputFields.get(0).setText("BFL4410021");
        button(search.binding.formContainer, "Fetch Demand").performClick();
        // With the spinner still at position 0, the form refuses on the device with a toast and
        // stays on the search screen.
        assertEquals("Please select drop down value", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof DynamicFormFragment);
        search.spinners.get(0).setSelection(1);
        button(search.binding.formContainer, "Fetch Demand").performClick();
        Waits.until(() -> shown() instanceof PaymentFormFragment && ((PaymentFormFragment) shown()).binding.container.getChildCount() > 0);

        PaymentFormFragment form = (PaymentFormFragment) shown();
        // An empty mobile number is caught on the device with a field error, so no send wait is
        // needed; a short number and an unregistered one are refused by the server.
        button(form.binding.container, "Send OTP").performClick();
        assertEquals("Required", field(form, "Customer Mobile").getError().toString());
        field(form, "Customer Mobile").setText("98290");
        send(form, "Send OTP");
        assertEquals("Enter a valid 10 digit mobile number", refusal());
        field(form, "Customer Mobile").setText("9829000000");
        send(form, "Send OTP");
        assertEquals("Mobile number is not registered with this loan", refusal());
        // The unregistered number was given no OTP at the backend.
        assertEquals(null, backend.area(CmsEndpoints.class).otpOf("9829000000"));

        // Back to the search form, which loads again: only its new fields are sent.
        Waits.tap(MainActivity.binding.toolbarBack);
        Waits.until(() -> search.binding.formContainer.getChildCount() > 0);
        // After going back, the same fragment loads its fields again, so the freshly loaded fields
        // are the last entries in its lists, not the first.
        search.inputFields.get(search.inputFields.size() - 1).setText("BFL4410021");
        search.spinners.get(search.spinners.size() - 1).setSelection(1);
        button(search.binding.formContainer, "Fetch Demand").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shown().getArguments().getString("url");
        // indexOf equals lastIndexOf, so the loan number appears at most once in the url argument;
        // the url itself is the failure message.
        assertEquals(url, url.indexOf("BFL4410021"), url.lastIndexOf("BFL4410021"));
    }

    @Test
    public void aFormReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        ServiceFragment corporates = corporates();
        // The lambda keeps the corporates fragment captured before recreation and taps its list.
        Waits.recreateBeforeTheReply(backend, main, () -> tap(corporates.binding.recyclerView, "Bajaj Finance"));
    }

    @Test
    public void aWrongOtpCollectsNothing() {
        PaymentFormFragment form = otpForm();
        String otp = backend.area(CmsEndpoints.class).otpOf("9829012345");
        // Picks whichever of two fixed codes differs from the real OTP, so the code entered is
        // always wrong.
        field(form, "OTP").setText(otp.equals("000000") ? "111111" : "000000");
        button(form.binding.container, "Collect Cash").performClick();
        // The summary dialog still appears for a wrong OTP; the refusal comes only after it is
        // confirmed.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Invalid OTP", refusal());
        assertEquals("Enter OTP", heading(form));
        assertEquals(0, backend.area(CmsEndpoints.class).collections.size());
        // The demand stays at 3700.00, and no collection is stored.
        assertEquals("3700.00", backend.area(CmsEndpoints.class).loanOf("BFL4410021").get("demand").getAsString());
    }

    @Test
    public void aLoanWithNothingDueShowsNoForm() {
        PaymentFormFragment form = demand("Bajaj Finance", "BFL4410077", 1);
        // The server refuses the lookup after the screen has switched, so the demand form is left
        // with no views.
        assertEquals("No demand is due on loan BFL4410077", refusal());
        assertEquals(0, form.binding.container.getChildCount());
    }

    @Test
    public void anUnknownSessionGetsNoCorporates() {
        // loginSession is static on MainActivity, so setting it here changes the session that the
        // tile's request sends.
        MainActivity.loginSession = "expired";
        openTile();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Session expired, please login again", refusal());
        // No corporate adapter is set when the list request is refused.
        assertEquals(null, ((ServiceFragment) shown()).corporateAdapter);
    }
}
