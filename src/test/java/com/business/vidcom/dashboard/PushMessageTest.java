/*
 * Delivers FCM messages straight to the app's messaging service and checks what they cause. A new
 * token must reach the backend after sign-in, pushed texts must appear in the notifications tab,
 * and a voice message type must be spoken through the service's text-to-speech. The push helper
 * builds a RemoteMessage from alternating keys and values. The notificationsTab helper opens the
 * bell screen, switches to the notifications tab and reads the texts it lists.
 */
package com.business.vidcom.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.Notification.MyFirebaseMessagingService;
import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.host.BackendStandIn;
import com.fenverix.MessageAdapter;
import com.fenverix.NotificationAdapter;
import com.fenverix.NotificationFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Push messages from FCM, as the messaging service gets them, and where the agent sees them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    BackendStandIn backend;
    MainActivity main;
    /**
     * Created with Robolectric.setupService, so the service's onCreate has run before any message
     * is delivered.
     */
    MyFirebaseMessagingService service;

    @Before
    public void signIn() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Arguments are read in pairs, key then value; for example, push("title", "KYC") adds one data
     * entry, title=KYC. An odd count makes keysAndValues[i + 1] run past the end and throw.
     */
    static RemoteMessage push(String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("1000001@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        return message.build();
    }

    List<String> notificationsTab() {
        MainActivity.binding.toolbarNotifications.performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationFragment);
        NotificationFragment screen = (NotificationFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for the server messages first so the tab click lands on a loaded screen, then
        // waits for the switch to NotificationAdapter before reading rows.
        Waits.until(() -> screen.binding.recyclerView.getAdapter() instanceof MessageAdapter);
        screen.binding.tabNotifications.performClick();
        Waits.until(() -> screen.binding.recyclerView.getAdapter() instanceof NotificationAdapter);
        RecyclerView list = screen.binding.recyclerView;
        // A fixed 480 by 2000 layout makes the rows exist as children; rows beyond that height are
        // not read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theStoredPushTokenIsSentOnceSignedIn() throws Exception {
        // The token is handed to the service before a second sign-in. The test expects it to be
        // kept and then sent once the agent is signed in.
        service.onNewToken("fcm-token-0001");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After this second sign-in, the backend must record the token under fcmtoken on agent01.
        Waits.signIn(backend);

        Waits.until(() -> backend.agent("agent01").has("fcmtoken"));
        assertEquals("fcm-token-0001", backend.agent("agent01").get("fcmtoken").getAsString());
    }

    @Test
    public void pushedMessagesAreListedInTheNotificationsTab() {
        // The first push has msg_type info and the second has none. Both are expected in the tab,
        // in the order they arrived.
        service.onMessageReceived(push("title", "KYC", "body", "Your KYC is approved.", "msg_type", "info"));
        service.onMessageReceived(push("title", "Wallet", "body", "Rs 500 credited to your main wallet."));

        assertEquals(List.of("Your KYC is approved.", "Rs 500 credited to your main wallet."), notificationsTab());
    }

    @Test
    public void aVoiceTransactionMessageIsSpokenAloud() {
        // The expected spoken text is taken from the msg_tittle key, spelled exactly as the test
        // sends it.
        service.onMessageReceived(push("msg_type", "VoiceTransaction", "msg_tittle", "Received 250 rupees"));

        assertEquals("Received 250 rupees", shadowOf(service.tts).getLastSpokenText());
    }

    @Test
    public void otherMessagesAreNotSpoken() {
        // Same msg_tittle as the voice case, but with msg_type info, so nothing may be spoken and
        // getLastSpokenText stays null.
        service.onMessageReceived(push("msg_type", "info", "msg_tittle", "Received 250 rupees", "body", "Settled."));

        assertNull(shadowOf(service.tts).getLastSpokenText());
    }
}
