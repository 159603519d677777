/*
 * Signs in as arjun.p instead of the default agent. It opens the Bank Transfer, Advance OD,
 * Exceptional OD and AEPS Settlement tiles in turn and returns home with the toolbar back button
 * after each of the first three. opened() checks that each screen built its view without a message
 * dialog. The Advance OD and Exceptional OD screens are also checked for this agent's values: a
 * left limit of 10000 and no request.
 */
package com.business.vidcom.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.BankDetailsFragment4;
import com.fenverix.FundRequestFragment;
import com.fenverix.OverdraftFragment;
import com.fenverix.OverdraftFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fund tiles of a seeded agent other than the first, who has no state of its own in the funds seed. */
@RunWith(RobolectricTestRunner.class)
public class SeededAgentsTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        // Uses the Waits.signIn overload that takes a username and password in place of its
        // default agent.
        main = Waits.signIn(backend, "arjun.p", "Arjun@123");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for the screen, checks that no message came with it and goes back home. */
    <T extends Fragment> T opened(Class<T> screen) {
        // A non-null getView means the fragment's view is created. A message dialog at that point
        // means the screen's load was answered with a message, and the test fails.
        Waits.until(() -> screen.isInstance(shown()) && shown().getView() != null);
        assertNull(Waits.replyDialog());
        return screen.cast(shown());
    }

    @Test
    public void anotherAgentOpensTheFundTiles() {
        // The Bank Transfer tile opens FundRequestFragment.
        Waits.openTile(main, "Bank Transfer");
        opened(FundRequestFragment.class);
        Waits.tap(MainActivity.binding.toolbarBack);

        Waits.openTile(main, "Advance OD");
        // The label must be filled before it is read. opened() then still checks that no message
        // dialog came.
        Waits.until(() -> shown() instanceof OverdraftFragment
                && ((OverdraftFragment) shown()).binding.leftLimitLabel.getText().length() > 0);
        assertEquals("Left Advance Limit ₹ : 10000", opened(OverdraftFragment.class).binding.leftLimitLabel.getText().toString());
        Waits.tap(MainActivity.binding.toolbarBack);

        Waits.openTile(main, "Exceptional OD");
        Waits.until(() -> shown() instanceof OverdraftFragment2
                && ((OverdraftFragment2) shown()).binding.statusText.getText().length() > 0);
        assertEquals("Status : No request", opened(OverdraftFragment2.class).binding.statusText.getText().toString());
        Waits.tap(MainActivity.binding.toolbarBack);

        Waits.openTile(main, "AEPS Settlement");
        // A set adapter marks the account list as loaded.
        Waits.until(() -> shown() instanceof BankDetailsFragment4 && ((BankDetailsFragment4) shown()).adapter != null);
        opened(BankDetailsFragment4.class);
    }
}
