/*
 * A Firebase push service that stores message fields, relays them inside the app and reads
 * voice-transaction titles aloud. The TextToSpeech engine is made in onCreate and shut down in
 * onDestroy. A title that cannot be spoken yet waits in pendingSpeech until onInit plays it.
 * handleIntent copies the intent extras into default SharedPreferences with an isFromNotification
 * flag. onMessageReceived fills the public fields from the data payload and broadcasts them
 * locally. It then appends the body to the JSON list kept in PrefsStore. onNewToken saves the
 * messaging token.
 */
package com.business.fenverix.Notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenverix.PrefsStore;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shared by handleIntent, onMessageReceived and the init listener.
     */
    public TextToSpeech tts;
    /**
     * Set by onMessageReceived from the data payload; any missing key leaves "".
     */
    public String title;
    public String body;
    public String image;
    public String title1;
    public String body1;
    public String image1;
    public String msgUser;
    public String userId;
    public String msgData;
    public String msgTitle;
    public String msgType = "";
    /** A voice message that came before the speech engine was ready; onInit speaks it. */
    public String pendingSpeech;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // Extras are read as Object, so a missing key gives null. The "" + value writes below then
        // store the text "null".
        Object title = intent.getExtras().get("title");
        Object body = intent.getExtras().get("body");
        Object image = intent.getExtras().get("image");

        Object title1 = intent.getExtras().get("title1");
        Object body1 = intent.getExtras().get("body1");
        Object image1 = intent.getExtras().get("image1");

        Object msgData = intent.getExtras().get("msg_data");
        Object msgUser = intent.getExtras().get("msg_user");
        Object userid = intent.getExtras().get("userid");
        // String.valueOf turns a missing msg_type into "null", so equals here never meets null.
        // This check is case-sensitive, unlike the one in onMessageReceived.
        String msgType = String.valueOf(intent.getExtras().get("msg_type"));
        Object msgTitle = intent.getExtras().get("msg_tittle");

        if (msgType.equals("voicetransaction")) {
            // speak returns ERROR when the engine cannot take the text, for instance before
            // onInit. The title is then kept for onInit, and QUEUE_FLUSH drops any speech still
            // queued.
            if (tts.speak((String) msgTitle, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
                pendingSpeech = (String) msgTitle;
            }
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isFromNotification", true);
        editor.putString("title", "" + title);
        editor.putString("body", "" + body);
        editor.putString("image", "" + image);
        editor.putString("title1", "" + title1);
        editor.putString("body1", "" + body1);
        editor.putString("image1", "" + image1);
        editor.putString("msg_data", "" + msgData);
        editor.putString("msg_user", "" + msgUser);
        editor.putString("userid", "" + userid);
        editor.putString("msg_type", "" + msgType);
        editor.putString("msg_tittle", "" + msgTitle);
        // apply saves in the background, so the values may not yet be on disk when handleIntent
        // returns.
        editor.apply();

    }

    @Override
    public void onCreate() {

        super.onCreate();
        tts = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On success this sets the hi/IN locale and plays any waiting title, then clears
                // it so it is spoken once. If init fails, pendingSpeech stays set.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(new Locale("hi", "IN"));
                    if (pendingSpeech != null) {
                        tts.speak(pendingSpeech, TextToSpeech.QUEUE_FLUSH, null);
                        pendingSpeech = null;
                    }
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        try {
            // getData's map becomes a JSONObject, and optString supplies "" for absent keys. The
            // image comes from the key "Image", with a capital I.
            JSONObject payload = new JSONObject(remoteMessage.getData());
            title = payload.optString("title", "");
            body = payload.optString("body", "");
            image = payload.optString("Image", "");
            msgUser = payload.optString("msg_user", "");
            userId = payload.optString("userid", "");
            msgData = payload.optString("msg_data", "");
            msgType = payload.optString("msg_type", "");
            msgTitle = payload.optString("msg_tittle", "");

            title1 = payload.optString("title1", "");
            body1 = payload.optString("body1", "");
            image1 = payload.optString("image1", "");

            // equalsIgnoreCase means "VoiceTransaction" also matches.
            if (msgType.equalsIgnoreCase("voicetransaction")) {
                if (tts.speak(msgTitle, TextToSpeech.QUEUE_FLUSH, null) == TextToSpeech.ERROR) {
                    pendingSpeech = msgTitle;
                }
            }

            // Receivers registered with LocalBroadcastManager for the action "myFunction" get
            // every field, plus isNotShown set to true.
            Intent intent = new Intent("myFunction");
            intent.putExtra("msg_user", msgUser);
            intent.putExtra("userid", userId);
            intent.putExtra("msg_data", msgData);
            intent.putExtra("msg_type", msgType);
            intent.putExtra("msg_tittle", msgTitle);
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            intent.putExtra("image", image);
            intent.putExtra("title1", title1);
            intent.putExtra("body1", body1);
            intent.putExtra("image1", image1);
            intent.putExtra("isNotShown",true);

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // The notifications tab of NotificationFragment lists PrefsStore's "notificationValue".
            String stored = PrefsStore.getString2(this, "notificationValue", "null");
            // "null" is both the default and a possible stored value, and it becomes an empty
            // array. For example, a first message with body "Paid" stores [{"value":"Paid"}], and
            // each later message appends one more object.
            JSONArray notifications = new JSONArray(stored.equalsIgnoreCase("null") ? "[]" : stored);
            PrefsStore.setString(this, "notificationValue", notifications.put(new JSONObject().put("value", body)).toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token overwrites any earlier one under "fcmToken".
        SharedPreferences.Editor edt = PreferenceManager.getDefaultSharedPreferences(MyFirebaseMessagingService.this).edit();
        edt.putString("fcmToken", token);
        edt.apply();

    }
}
