/*
 * Tests Advance OD, shown by OverdraftFragment, and Exceptional OD, shown by OverdraftFragment2.
 * Each test signs agent01 in against a new backend whose main balance starts at 15250.50. An
 * advance of 3000 raises it to 18250.50, and settling it or clearing the exceptional OD of 3000
 * takes 3000 off again. Balances are read from the backend's agent profile, not from the screen.
 * Replies are read through messageDialog, because a list reload can open a progress dialog on top
 * of the reply. reply() dismisses each one, so the next call waits for a new message.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.OverdraftFragment;
import com.fenverix.OverdraftFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Advance OD and exceptional OD, from their tiles, which the login's advance_funding shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OverdraftTest {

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

    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * A RecyclerView creates child views only during layout. Measuring and then laying it out at
     * 480×2000 makes the rows that fit exist as children. Rows beyond that height are not
     * returned.
     */
    static List<View> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message dialog showing, also when a reload's progress dialog opened after it. */
    static android.app.Dialog messageDialog() {
        // Walks the shown dialogs from newest to oldest. It returns the first one still showing
        // that has a tvTop view, which skips a progress dialog opened after the reply. It returns
        // null when none matches.
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tvTop) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Dismisses before returning, so the next reply() cannot find this dialog again. The text is
     * read from the dismissed dialog's views.
     */
    String reply() {
        Waits.until(() -> messageDialog() != null);
        android.app.Dialog dialog = messageDialog();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(R.id.tvTop)).getText().toString();
    }

    /**
     * Reads the balance the backend holds for agent01, not what the screen shows.
     */
    String mainBalance() {
        return backend.agent("agent01").getAsJsonObject("profile").get("balance").getAsString();
    }

    /**
     * Waits for three signs: the screen is shown, the left limit label is filled, and noDataView
     * is visible. That means the first load has finished with an empty list.
     */
    OverdraftFragment openAdvanceOd() {
        Waits.openTile(main, "Advance OD");
        Waits.until(() -> shown() instanceof OverdraftFragment
                && ((OverdraftFragment) shown()).binding.leftLimitLabel.getText().length() > 0
                && ((OverdraftFragment) shown()).binding.noDataView.getVisibility() == View.VISIBLE);
        return (OverdraftFragment) shown();
    }

    @Test
    public void anAdvanceIsTakenWithinTheLimitListedAndSettled() {
        OverdraftFragment screen = openAdvanceOd();
        // agent01's advance limit is 20000, nothing is taken yet, and the default range lists no
        // advances.
        assertEquals("Total Advance Limit ₹ : 20000", screen.binding.totalLimitLabel.getText().toString());
        assertEquals("Left Advance Limit ₹ : 20000", screen.binding.leftLimitLabel.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.noDataView.getVisibility());

        screen.binding.amountInput.setText("3000");
        screen.binding.submitButton.performClick();
        // 15250.50 + 3000 gives the 18250.50 checked next.
        assertEquals("Advance of ₹ 3000 credited to the main wallet", reply());
        assertEquals("18250.50", mainBalance());
        // The left limit drops to 20000 − 3000 = 17000, and the list reloads with the one advance.
        Waits.until(() -> screen.binding.leftLimitLabel.getText().toString().equals("Left Advance Limit ₹ : 17000")
                && screen.adapter != null && screen.adapter.getItemCount() == 1);
        View advance = rows(screen.binding.transactionList).get(0);
        assertEquals("3000", text(advance, R.id.txt_amount));
        // An open advance shows txt_action, which settles it. A settled row hides it, as the date
        // range test checks.
        assertEquals(View.VISIBLE, advance.findViewById(R.id.txt_action).getVisibility());

        advance.findViewById(R.id.txt_action).performClick();
        // The transaction id's digits are assigned by the backend, so the message is matched by
        // pattern. Settling takes the balance back to 18250.50 − 3000 = 15250.50.
        assertTrue(reply().matches("Advance OD\\d+ of ₹ 3000 settled"));
        assertEquals("15250.50", mainBalance());
        Waits.until(() -> screen.adapter.getItemCount() == 1
                && text(rows(screen.binding.transactionList).get(0), R.id.txt_status).equals("Settled"));
    }

    @Test
    public void aReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        OverdraftFragment screen = openAdvanceOd();
        screen.binding.amountInput.setText("3000");
        // The server still credits the advance, 15250.50 + 3000, even though the screen that sent
        // it was recreated before the reply came.
        Waits.recreateBeforeTheReply(backend, main, screen.binding.submitButton::performClick);
        assertEquals("18250.50", mainBalance());
    }

    @Test
    public void theDateRangeChoosesTheAdvancesListed() {
        OverdraftFragment screen = openAdvanceOd();
        // A month's range is typed into the date fields as text, and search reloads the list for
        // it.
        screen.binding.fromDateText.setText("2026-11-01");
        screen.binding.toDateText.setText("2026-11-30");
        screen.binding.searchButton.performClick();
        Waits.until(() -> screen.adapter != null && screen.adapter.getItemCount() == 1);
        View settled = rows(screen.binding.transactionList).get(0);
        assertEquals("OD501", text(settled, R.id.txt_txnid));
        assertEquals("Settled", text(settled, R.id.txt_status));
        assertEquals(View.GONE, settled.findViewById(R.id.txt_action).getVisibility());
    }

    @Test
    public void aZeroAmountIsRefusedOnScreenAndTheLeftLimitByTheServer() {
        OverdraftFragment screen = openAdvanceOd();
        // Zero is refused on screen with a field error, before any request.
        screen.binding.amountInput.setText("0");
        screen.binding.submitButton.performClick();
        assertEquals("Please enter valid amount", screen.binding.amountInput.getError().toString());

        // 25000 is more than the left limit of 20000, so the server refuses it. The balance stays
        // at its starting 15250.50.
        screen.binding.amountInput.setText("25000");
        screen.binding.submitButton.performClick();
        assertEquals("Amount exceeds the left advance limit of ₹ 20000", reply());
        assertEquals("15250.50", mainBalance());
    }

    /**
     * A set adapter on overdraftRecycler marks the first load as finished.
     */
    OverdraftFragment2 openExceptionalOd() {
        Waits.openTile(main, "Exceptional OD");
        Waits.until(() -> shown() instanceof OverdraftFragment2
                && ((OverdraftFragment2) shown()).binding.overdraftRecycler.getAdapter() != null);
        return (OverdraftFragment2) shown();
    }

    @Test
    public void anExceptionalOdIsRequestedAndAnOpenOneCleared() {
        OverdraftFragment2 screen = openExceptionalOd();
        // Before any request, the limit reads 0 and the status reads No request. The seed already
        // holds an open EOD701 row with a Clear button.
        assertEquals("Request Limit ₹ : 0", screen.binding.requestLimitText.getText().toString());
        assertEquals("Status : No request", screen.binding.statusText.getText().toString());
        View open = rows(screen.binding.overdraftRecycler).get(0);
        assertEquals("EOD701", text(open, R.id.txnIdText));
        assertEquals("Clear", text(open, R.id.clearButton));

        // Clearing EOD701 takes 3000 from the balance: 15250.50 − 3000 = 12250.50. The row's
        // status turns Cleared after the list reloads.
        open.findViewById(R.id.clearButton).performClick();
        assertEquals("OD EOD701 of ₹ 3000 cleared", reply());
        assertEquals("12250.50", mainBalance());
        Waits.until(() -> text(rows(screen.binding.overdraftRecycler).get(0), R.id.statusText).equals("Cleared"));

        screen.binding.amountField.setText("10000");
        // A request of 10000 is sent for approval. After the reload, the status shows Pending and
        // the request limit shows the requested 10000.
        screen.binding.submitButton.performClick();
        assertEquals("Exceptional OD request of ₹ 10000 sent for approval", reply());
        Waits.until(() -> screen.binding.statusText.getText().toString().equals("Status : Pending"));
        assertEquals("Request Limit ₹ : 10000", screen.binding.requestLimitText.getText().toString());
    }

    @Test
    public void exceptionalOdRequestsAreCheckedForAmountCapAndAPendingOne() {
        OverdraftFragment2 screen = openExceptionalOd();
        // A blank amount is refused on screen. 60000 is above the ₹ 50000 cap, so the server
        // refuses it.
        screen.binding.submitButton.performClick();
        assertEquals("Required", screen.binding.amountField.getError().toString());

        screen.binding.amountField.setText("60000");
        screen.binding.submitButton.performClick();
        assertEquals("Exceptional OD can be at most ₹ 50000", reply());

        // 8000 is accepted; reply() only dismisses its message. The following 9000 is refused
        // while that request is pending, and the message names the pending amount.
        screen.binding.amountField.setText("8000");
        screen.binding.submitButton.performClick();
        reply();
        screen.binding.amountField.setText("9000");
        screen.binding.submitButton.performClick();
        assertEquals("A request of ₹ 8000 is already pending", reply());


        // The row is looked up again after each reload instead of reusing an earlier View. A
        // second Clear on EOD701 is refused as already cleared.
        View open = rows(screen.binding.overdraftRecycler).get(0);
        open.findViewById(R.id.clearButton).performClick();
        reply();
        Waits.until(() -> text(rows(screen.binding.overdraftRecycler).get(0), R.id.statusText).equals("Cleared"));
        rows(screen.binding.overdraftRecycler).get(0).findViewById(R.id.clearButton).performClick();
        assertEquals("OD EOD701 is already cleared", reply());
    }
}
