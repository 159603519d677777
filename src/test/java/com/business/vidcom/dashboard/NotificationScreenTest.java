/*
 * Tests the notification screen reached from the toolbar bell. The screen first lists the agent's
 * messages fetched from the server through a MessageAdapter, and its notifications tab switches to
 * the list stored in preferences under notificationValue. The openFromTheBell helper clicks the
 * bell and waits for the fragment, and rows lays a list out at a fixed size and reads each child's
 * text. Other cases cover a session the backend no longer holds, which must send the agent to the
 * login screen, and the empty and stored cases of the tab.
 */
package com.business.vidcom.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.MessageAdapter;
import com.fenverix.NotificationAdapter;
import com.fenverix.NotificationFragment;
import com.fenverix.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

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
     * Waits until the container holds the notification fragment before casting, so the cast never
     * meets the screen that was showing before.
     */
    NotificationFragment openFromTheBell() {
        MainActivity.binding.toolbarNotifications.performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationFragment);
        return (NotificationFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Lays the list out at 480 by 2000 so its children exist. Rows beyond that height would be
     * missed, and each child must be a TextView.
     */
    static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theBellShowsTheAgentsMessagesFromTheServer() {
        NotificationFragment screen = openFromTheBell();
        // The server's messages are listed through a MessageAdapter, so the rows are read only
        // after that adapter is set.
        Waits.until(() -> screen.binding.recyclerView.getAdapter() instanceof MessageAdapter);

        assertEquals("Notifications", MainActivity.binding.toolbarTitle.getText().toString());
        assertEquals(List.of("AEPS cash withdrawal is back to normal on all banks.",
                "Commission for March has been credited to your main wallet."), rows(screen.binding.recyclerView));
    }

    @Test
    public void anExpiredSessionLeadsBackToTheLoginScreen() {
        // With its sessions cleared, the backend treats the next request as coming from an expired
        // session.
        backend.sessions.clear();
        openFromTheBell();
        Waits.until(() -> Waits.replyDialog() != null);
        AlertDialog dialog = Waits.replyDialog();

        assertEquals("Session expired, please login again",
                ((TextView) dialog.findViewById(R.id.tvTop)).getText().toString());
        // Closing the reply dialog is expected to start LoginActivity and finish the main
        // activity.
        dialog.findViewById(R.id.btncancel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationsTabWithNothingStoredSaysSoAndStoresAnEmptyList() {
        NotificationFragment screen = openFromTheBell();
        Waits.until(() -> screen.binding.recyclerView.getAdapter() instanceof MessageAdapter);
        screen.binding.tabNotifications.performClick();

        assertEquals("No Notification", ShadowToast.getTextOfLatestToast());
        // Nothing was stored under this key before the test, so reading it back with the default
        // "null" tells a written "[]" apart from a key that is still missing.
        assertEquals("[]", PrefsStore.getString2(main, "notificationValue", "null"));
        assertEquals(View.GONE, screen.binding.notificationsContainer.getVisibility());
    }

    @Test
    public void notificationsTabShowsTheStoredListWithoutItsNullPlaceholder() {
        // Seeds two entries, one of which holds the text "null". The tab must drop that entry,
        // show only the other, and switch to a NotificationAdapter.
        PrefsStore.setString(main, "notificationValue", "[{\"value\":\"null\"},{\"value\":\"Your KYC is approved.\"}]");
        NotificationFragment screen = openFromTheBell();
        // The tab is clicked only after the server messages have loaded, so the later change of
        // adapter can be seen.
        Waits.until(() -> screen.binding.recyclerView.getAdapter() instanceof MessageAdapter);
        screen.binding.tabNotifications.performClick();

        assertTrue(screen.binding.recyclerView.getAdapter() instanceof NotificationAdapter);
        assertEquals(List.of("Your KYC is approved."), rows(screen.binding.recyclerView));
    }
}
