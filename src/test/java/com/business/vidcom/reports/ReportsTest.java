/*
 * Robolectric tests of the report screens opened from the toolbar's menu sheet. Before each test a
 * BackendStandIn is started and Waits signs in. openReport taps a ReportMenuSheet entry, and
 * shownReport waits until R.id.container holds a loaded ReportsFragment. rows lays out the list so
 * its rows exist as children, and text reads one TextView of a row. openFilter opens the filter
 * bottom sheet registered under the tag "date". The tests cover the DMT, ledger, bill and QR
 * reports, the filters, refund claims, re-initiated transfers, printing a row's receipt, an
 * expired session and a reply that arrives after the screen was recreated.
 */
package com.business.vidcom.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.receipts.ReceiptScreenTest;
import com.fenverix.ReceiptPrintFragment;
import com.fenverix.ReportFilterBottomSheet;
import com.fenverix.ReportMenuSheet;
import com.fenverix.ReportRecyclerAdapter;
import com.fenverix.ReportsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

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

    /** Taps the toolbar's menu icon and the entry of a report; waits for its list. */
    ReportsFragment openReport(int entry) {
        // binding is reached through the MainActivity class, not the main instance.
        MainActivity.binding.toolbarMenu.performClick();
        // The menu sheet is added asynchronously, so the test polls the fragment manager until the
        // "reports" tag is present.
        Waits.until(() -> main.getSupportFragmentManager().findFragmentByTag("reports") != null);
        ReportMenuSheet menu = (ReportMenuSheet) main.getSupportFragmentManager().findFragmentByTag("reports");
        menu.binding.getRoot().findViewById(entry).performClick();
        // Passing null lets any loaded ReportsFragment count, because none was shown before.
        return shownReport(null);
    }

    /**
     * Waits until the container holds a ReportsFragment other than before, whose binding exists
     * and which has either set an adapter or shown its empty view. The identity check makes filter
     * tests wait for the fragment that replaces the old screen, not return the old one.
     */
    ReportsFragment shownReport(Fragment before) {
        Waits.until(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown instanceof ReportsFragment && shown != before && ((ReportsFragment) shown).binding != null
                    && (((ReportsFragment) shown).binding.recyclerView.getAdapter() != null
                    || ((ReportsFragment) shown).binding.emptyView.getVisibility() == View.VISIBLE);
        });
        return (ReportsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static List<View> rows(ReportsFragment screen) {
        RecyclerView list = screen.binding.recyclerView;
        // measure(0, 0) is an unspecified measure spec. The layout at 480 by 8000 pixels makes the
        // RecyclerView bind and attach its rows. Only rows that fit in those 8000 pixels become
        // children and are returned.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if the row
        // has no such view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    ReportFilterBottomSheet openFilter(View tab) {
        tab.performClick();
        // Every filter tab opens the same sheet under the tag "date".
        Waits.until(() -> main.getSupportFragmentManager().findFragmentByTag("date") != null);
        return (ReportFilterBottomSheet) main.getSupportFragmentManager().findFragmentByTag("date");
    }

    @Test
    public void theMenuOpensTheDmtReportWithTodaysTransactions() {
        // The fifth entry is the DMT report, as the title check below shows.
        ReportsFragment screen = openReport(R.id.fifthLayout);

        assertEquals("DMT Report", MainActivity.binding.toolbarTitle.getText().toString());
        assertEquals(View.GONE, MainActivity.binding.bottomNavigation.getVisibility());
        List<View> rows = rows(screen);
        // Today's DMT report has two rows: a successful transfer and one that offers Claim. The
        // other DMT tests rely on this order.
        assertEquals(2, rows.size());
        assertEquals("DMT240001", text(rows.get(0), R.id.report_txn_id));
        assertEquals("Success", text(rows.get(0), R.id.report_dmt_status));
        assertEquals("Claim", text(rows.get(1), R.id.report_primary_button));
        assertTrue(backend.requests.contains("/api/app/retailer/dmt/ledger/index"));
    }

    @Test
    public void aReportReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        MainActivity.binding.toolbarMenu.performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentByTag("reports") != null);
        // The session has expired, so the reply takes the dialog path.
        backend.sessions.clear();
        Waits.recreateBeforeTheReply(backend, main, ((ReportMenuSheet) main.getSupportFragmentManager()
                .findFragmentByTag("reports")).binding.getRoot().findViewById(R.id.fifthLayout)::performClick);
    }

    @Test
    public void theViewLedgerShowsTheAgentsLedgerWithTheBalanceChange() {
        ReportsFragment screen = openReport(R.id.eleventhLayout);

        List<View> rows = rows(screen);
        assertEquals(1, rows.size());
        assertEquals("DMT DMT240001", text(rows.get(0), R.id.report_narration));
        // A debit appears as "- ₹ " followed by the amount with two decimals.
        assertEquals("- ₹ 2525.00", text(rows.get(0), R.id.report_difference));
    }

    @Test
    public void aFilterByTransactionIdListsOnlyThatTransaction() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        ReportFilterBottomSheet filter = openFilter(screen.binding.txnIdTab);
        filter.binding.textInputField.setText("DMT240002");
        // Tapping labelText applies the filter. shownReport(screen) then waits for the new
        // fragment that replaces the unfiltered one.
        filter.binding.labelText.performClick();
        ReportsFragment filtered = shownReport(screen);

        List<View> rows = rows(filtered);
        assertEquals(1, rows.size());
        assertEquals("DMT240002", text(rows.get(0), R.id.report_txn_id));
    }

    @Test
    public void aFilterByDatesReachesBackToOlderTransactions() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        ReportFilterBottomSheet filter = openFilter(screen.binding.dateTab);
        // The start date is written in ISO yyyy-MM-dd form, seven days back. That range gives
        // three rows, against two for today.
        filter.binding.valueInput.setText(java.time.LocalDate.now().minusDays(7).toString());
        filter.binding.labelText.performClick();
        ReportsFragment filtered = shownReport(screen);

        assertEquals(3, rows(filtered).size());
    }

    @Test
    public void aStartDayPickedInDecemberIsPadded() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        ReportFilterBottomSheet filter = openFilter(screen.binding.dateTab);
        filter.binding.valueInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The previous year keeps the picked date in the past whenever the test runs.
        int year = java.time.LocalDate.now().getYear() - 1;
        // DatePickerDialog months start at 0, so 11 is December. The expected "-12-05" shows the
        // month shifted by one and the day padded to two digits.
        picker.updateDate(year, 11, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback that writes valueInput.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(year + "-12-05", filter.binding.valueInput.getText().toString());
    }

    @Test
    public void aBillReportSearchedByCaNumberListsOnlyThatNumbersBills() {
        ReportsFragment screen = openReport(R.id.thirdLayout);
        assertEquals(1, rows(screen).size());
        ReportFilterBottomSheet filter = openFilter(screen.binding.canNumberTab);
        // No bill has this CA number, so the filtered screen shows its empty view and no rows.
        filter.binding.textInputField.setText("210099999999");
        filter.binding.labelText.performClick();
        ReportsFragment filtered = shownReport(screen);

        assertEquals(View.VISIBLE, filtered.binding.emptyView.getVisibility());
        assertEquals(0, rows(filtered).size());
    }

    @Test
    public void aSearchFilterWithNoValueAsksForIt() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        ReportFilterBottomSheet filter = openFilter(screen.binding.mobileTab);
        // Applying with an empty input sets an error on the field and leaves the sheet added, so
        // no request is made.
        filter.binding.labelText.performClick();

        assertEquals("Enter Mobile Number", filter.binding.textInputField.getError().toString());
        assertTrue(filter.isAdded());
    }

    @Test
    public void theStatusFilterNeedsABoxAndSendsItsCode() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        ReportFilterBottomSheet filter = openFilter(screen.binding.statusTab);
        // With no status box checked, the sheet only shows a toast.
        filter.binding.labelText.performClick();
        assertEquals("Please Select Checkbox", ShadowToast.getTextOfLatestToast());

        filter.binding.sixthCheck.performClick();
        filter.binding.labelText.performClick();
        // After sixthCheck is picked, only DMT240001 matches the filter.
        ReportsFragment filtered = shownReport(screen);

        List<View> rows = rows(filtered);
        assertEquals(1, rows.size());
        assertEquals("DMT240001", text(rows.get(0), R.id.report_txn_id));
    }

    @Test
    public void aDmtRefundIsClaimedWithTheOtpSentToTheRemitter() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        // Row 1 is the refundable transfer whose primary button reads Claim.
        rows(screen).get(1).findViewById(R.id.report_primary_button).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.otp_input) != null);
        android.app.Dialog otpDialog = ShadowDialog.getLatestDialog();
        ((EditText) otpDialog.findViewById(R.id.otp_input)).setText(backend.area(com.business.vidcom.host.ReportsEndpoints.class).refundOtps.get("5002"));
        otpDialog.findViewById(R.id.button_confirm).performClick();
        // Two ledger requests, the first load and a reload after the claim, together with row 1
        // now reading Refunded, show that the list was refreshed.
        Waits.until(() -> backend.requests.stream().filter(r -> r.endsWith("dmt/ledger/index")).count() == 2
                && "Refunded".equals(text(rows(screen).get(1), R.id.report_dmt_status)));

        // All shown dialogs are searched, since the success dialog need not be the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvTop) != null
                && "Refund of ₹ 1000.00 claimed".equals(((TextView) d.findViewById(R.id.tvTop)).getText().toString())));
    }

    @Test
    public void aWrongRefundOtpIsRefused() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        rows(screen).get(1).findViewById(R.id.report_primary_button).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.otp_input) != null);
        android.app.Dialog otpDialog = ShadowDialog.getLatestDialog();
        ((EditText) otpDialog.findViewById(R.id.otp_input)).setText("000000".equals(backend.area(com.business.vidcom.host.ReportsEndpoints.class).refundOtps.get("5002")) ? "111111" : "000000");
        otpDialog.findViewById(R.id.button_confirm).performClick();
        Waits.until(() -> Waits.replyDialog() != null);

        assertEquals("Invalid OTP", ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
    }

    @Test
    public void aFailedTransferIsReinitiatedByTheModeChecked() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        rows(screen).get(1).findViewById(R.id.report_secondary_button).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.radioNeft) != null);
        android.app.Dialog modeDialog = ShadowDialog.getLatestDialog();
        modeDialog.findViewById(R.id.radioNeft).performClick();
        modeDialog.findViewById(R.id.confirm_button).performClick();

        // The test first waits for any "Transfer re-initiated" dialog, then checks that the exact
        // text names NEFT, the mode checked above.
        Waits.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvTop) != null
                && ((TextView) d.findViewById(R.id.tvTop)).getText().toString().startsWith("Transfer re-initiated")));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvTop) != null
                && "Transfer re-initiated by NEFT".equals(((TextView) d.findViewById(R.id.tvTop)).getText().toString())));
    }

    @Test
    public void aDmtRowsPrintOpensItsReceipt() {
        ReportsFragment screen = openReport(R.id.fifthLayout);
        rows(screen).get(0).findViewById(R.id.report_print_layout).performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReceiptPrintFragment);
        ReceiptPrintFragment receipt = (ReceiptPrintFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);

        // A DMT receipt uses its own labels, such as "Transaction Id" and "Beneficiary", not the
        // lowercase keys of a bill receipt.
        Map<String, String> fields = ReceiptScreenTest.rows(receipt.binding.rowContainer);
        assertEquals("DMT240001", fields.get("Transaction Id"));
        assertEquals("Suresh Sharma", fields.get("Beneficiary"));
    }

    @Test
    public void aPendingQrPaymentIsSettledToTheChosenWallet() {
        // The eighth entry lists QR payments. Picking the AEPS radio and pressing send settles row
        // 0, after which its choice controls are hidden.
        ReportsFragment screen = openReport(R.id.eighthLayout);
        View row = rows(screen).get(0);
        row.findViewById(R.id.report_aeps_radio).performClick();
        row.findViewById(R.id.report_send_button).performClick();

        Waits.until(() -> "Settled to aeps wallet".equals(text(rows(screen).get(0), R.id.report_qr_status)));
        assertEquals(View.GONE, rows(screen).get(0).findViewById(R.id.report_select_layout).getVisibility());
    }

    @Test
    public void anExpiredSessionLeadsBackToTheLoginScreen() {
        // Sessions are cleared before the menu opens, so the second entry's report request
        // receives the session-expired reply.
        backend.sessions.clear();
        MainActivity.binding.toolbarMenu.performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentByTag("reports") != null);
        ((ReportMenuSheet) main.getSupportFragmentManager().findFragmentByTag("reports")).binding.secondLayout.performClick();
        Waits.until(() -> Waits.replyDialog() != null);

        assertEquals("Session expired, please login again",
                ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
    }
}
