/*
 * Robolectric tests of the profile screen and the screens it opens: bank details, videos, help,
 * letters, the QR code, re-KYC and the in-process toggle. Setup only starts a BackendStandIn and
 * grants fine and coarse location. Each test signs in itself, so it can first change the agent's
 * backend data, the last known location or the device settings. openProfile taps the toolbar's
 * profile icon and idles the main looper so the fragment transaction runs, and shown returns
 * whatever fragment is in R.id.container. rows lays out a list and reads one text per row, and
 * dialogText reads the reply dialog's top line.
 */
package com.business.vidcom.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.LoginModel;
import com.business.fenverix.onBoarding.activities.Retailerform;
import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.utils.DeveloperModeActivity;
import com.fenverix.BankListFragment;
import com.fenverix.HelpSupportFragment;
import com.fenverix.VideoListFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    BackendStandIn backend;
    MainActivity main;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
        // Location is granted for every test by default.
        // aLocationPermissionRefusedOnceIsAskedForAgain denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    ProfileSettingNewFragment openProfile() {
        MainActivity.binding.toolbarProfile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast throws ClassCastException if anything other than the profile is shown.
        return (ProfileSettingNewFragment) shown();
    }

    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String dialogText() {
        return ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString();
    }

    /** The texts of a view of each row that the list shows. */
    static List<String> rows(RecyclerView list, int textId) {
        // Exact 480 by 2000 specs give the list a real size so it binds rows. Only rows that fit
        // in 2000 pixels are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must contain a TextView with textId, otherwise the cast or the lookup
            // fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Puts a GPS fix on the shadow LocationManager as its last known location. The QR test calls
     * this before signing in.
     */
    void atLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void profileShowsTheAgentsDetailsFromTheToolbarAndTheBottomBar() {
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();
        assertEquals("Ravi Kumar", profile.binding.tvName.getText().toString());
        assertEquals("agent01", profile.binding.tvUsername.getText().toString());
        assertEquals("Retailer", profile.binding.tvRole.getText().toString());
        assertEquals("9876543210", profile.binding.tvPhone.getText().toString());
        assertEquals("ravi.kumar@example.com", profile.binding.tvEmail.getText().toString());
        assertEquals("Ravi Digital Seva", profile.binding.tvFirmName.getText().toString());
        assertEquals("ABCPE1234F", profile.binding.tvPan.getText().toString());
        assertEquals("VST1001", profile.binding.tvVsts.getText().toString());
        // A new agent starts with the toggle off, the QR button shown and re-KYC hidden.
        assertEquals("off", profile.binding.toggleText.getText().toString());
        assertEquals(View.VISIBLE, profile.binding.qrButton.getVisibility());
        assertEquals(View.GONE, profile.binding.reKycButton.getVisibility());

        // Going home and then to the bottom bar's profile item must show the profile again.
        MainActivity.binding.navHome.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity.binding.navProfile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ProfileSettingNewFragment);
    }

    @Test
    public void inProcessToggleIsSetOnTheServer() {
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();

        profile.binding.toggleButton.performClick();
        Waits.until(() -> profile.binding.toggleText.getText().toString().equals("on"));
        // The first tap stores "1" both in the backend agent's profile permission and in the
        // LoginModel singleton. The second tap stores "0".
        assertEquals("1", backend.agent("agent01").getAsJsonObject("profile").getAsJsonObject("permission").get("in_process").getAsString());
        assertEquals("1", LoginModel.getInstance().getInProcess());

        profile.binding.toggleButton.performClick();
        Waits.until(() -> profile.binding.toggleText.getText().toString().equals("off"));
        assertEquals("0", backend.agent("agent01").getAsJsonObject("profile").getAsJsonObject("permission").get("in_process").getAsString());
    }

    @Test
    public void toggleWithAnEndedSessionLeadsBackToLogin() {
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();
        // Sessions are cleared only after the profile has loaded, so just the toggle request
        // fails.
        backend.sessions.clear();

        profile.binding.toggleButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Session expired, please login again", dialogText());
        // The failed request leaves the toggle text at "off".
        assertEquals("off", profile.binding.toggleText.getText().toString());

        // Cancelling the reply dialog starts LoginActivity.
        Waits.replyDialog().findViewById(R.id.btncancel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrCodeCarriesTheAgentAndItsLocation() throws Exception {
        // The location must exist before the profile is built, so it is set before sign-in.
        atLocation(26.9124, 75.7873);
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();

        profile.binding.qrButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // The bitmap's ARGB pixels are copied so ZXing can binarize and decode them.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded QR text is Base64. It holds username, device id, SIM number, latitude,
        // longitude and phone, followed by a trailing 5, all joined by "$".
        assertEquals("agent01$" + LoginActivity.deviceId + "$" + LoginActivity.simNumber
                        + "$26.9124$75.7873$9876543210$5",
                new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8));

        dialog.findViewById(R.id.btnClose).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void withoutALocationTheQrAsksForGps() {
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();

        // With no last known location, the QR button shows a reply dialog instead of the code.
        profile.binding.qrButton.performClick();
        assertEquals("Please turn on GPS", dialogText());
    }

    @Test
    public void aLocationPermissionRefusedOnceIsAskedForAgain() {
        main = Waits.signIn(backend);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Denied permissions plus a rationale flag make opening the profile request fine location
        // again, with the fragment's own request code.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        ProfileSettingNewFragment profile = openProfile();

        assertEquals(profile.locationPermissionRequestCode, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void reKycReplacesTheQrWhenKycIsDue() {
        // The agent's backend record is changed before sign-in, so the profile shows re-KYC in
        // place of the QR button.
        backend.agent("agent01").getAsJsonObject("profile").addProperty("verified", "2");
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();
        assertEquals(View.VISIBLE, profile.binding.reKycButton.getVisibility());
        assertEquals(View.GONE, profile.binding.qrButton.getVisibility());

        profile.binding.reKycButton.performClick();
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Retailerform.class.getName(), intent.getComponent().getClassName());
        // Opening the form also finishes MainActivity. The intent it sent builds a Retailerform
        // titled Re-KYC, with the mobile number already filled in.
        assertTrue(main.isFinishing());
        Retailerform form = Robolectric.buildActivity(Retailerform.class, intent).setup().get();
        assertEquals("Re-KYC", form.binding.titleText.getText().toString());
        assertEquals("9876543210", form.binding.mobileInput.getText().toString());
    }

    @Test
    public void bankDetailsListTheCompanyBanksByCategory() {
        main = Waits.signIn(backend);
        openProfile().binding.bankDetailsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BankListFragment banks = (BankListFragment) shown();
        assertEquals("Bank Details", MainActivity.binding.toolbarTitle.getText().toString());
        // The list loads asynchronously, and its adapter is set only after the reply arrives.
        Waits.until(() -> banks.adapter != null);

        assertEquals(List.of("STATE BANK OF INDIA", "AXIS BANK LTD"), rows(banks.binding.recyclerView, R.id.bank_name));
        // The B2B and RTGS tabs are hidden for this agent.
        assertEquals(View.GONE, banks.binding.b2bTab.getVisibility());
        assertEquals(View.GONE, banks.binding.rtgsTab.getVisibility());
        // The search matches bank names regardless of case, so "axis" keeps only AXIS BANK LTD.
        banks.binding.searchEditText.setText("axis");
        assertEquals(List.of("AXIS BANK LTD"), rows(banks.binding.recyclerView, R.id.bank_name));

        banks.binding.impsTab.performClick();
        // The IMPS tab lists account numbers. A search that matches nothing leaves the list empty.
        assertEquals(List.of("50200012345678"), rows(banks.binding.recyclerView, R.id.account_number));
        banks.binding.searchEditText.setText("no such bank");
        assertEquals(List.of(), rows(banks.binding.recyclerView, R.id.account_number));

        // A row bound again shows only its own type chips ("Cash/Cheque").
        banks.binding.counterTab.performClick();
        // Called only to lay out and bind the counter tab's rows again.
        rows(banks.binding.recyclerView, R.id.bank_name);
        assertEquals(2, ((ViewGroup) banks.binding.recyclerView.getChildAt(0).findViewById(R.id.banktype_container)).getChildCount());
    }

    @Test
    public void bankTabsDoNothingWhileTheListCouldNotBeLoaded() {
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();
        // With the backend stopped, the load fails. Pressing retry on the failure dialog shows the
        // bank screen with no adapter, and the tabs and search leave it null.
        backend.stop();
        profile.binding.bankDetailsButton.performClick();
        Waits.until(() -> Waits.replyDialog() != null);
        Waits.replyDialog().findViewById(R.id.retry_button).performClick();
        BankListFragment banks = (BankListFragment) shown();
        banks.binding.impsTab.performClick();
        banks.binding.searchEditText.setText("axis");
        assertEquals(null, banks.adapter);
    }

    @Test
    public void aBankListReplyAfterTheScreenWasRecreatedOnlyClosesTheLoadingDialog() {
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();
        Waits.recreateBeforeTheReply(backend, main, profile.binding.bankDetailsButton::performClick);
    }

    @Test
    public void videosListTheLoginVideosAndOpenThem() {
        main = Waits.signIn(backend);
        openProfile().binding.videoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoListFragment videos = (VideoListFragment) shown();

        assertEquals(List.of("AEPS cash withdrawal", "Money transfer to a new beneficiary"),
                rows(videos.binding.recyclerView, R.id.videoName));
        videos.binding.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The video link is the backend's base URL with "/api/app/" replaced by the video page
        // path, opened as an ACTION_VIEW intent.
        assertEquals(backend.url("").replace("/api/app/", "/files/video-aeps.html"), intent.getDataString());
    }

    @Test
    public void helpShowsTheAgentsContactsAndItsLinks() {
        main = Waits.signIn(backend);
        openProfile().binding.helpButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HelpSupportFragment help = (HelpSupportFragment) shown();

        assertEquals("Help & Support", MainActivity.binding.toolbarTitle.getText().toString());
        assertEquals("Sunil Mehta", help.binding.asmName.getText().toString());
        assertEquals("9810000002", help.binding.shPhone.getText().toString());
        assertEquals("Kiran Joshi", help.binding.tsmName.getText().toString());
        assertEquals(View.VISIBLE, help.binding.contactsLayout.getVisibility());

        // Call support dials, and About Us opens Webview with the page in its "URL" extra.
        help.binding.callSupport.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
        help.binding.aboutUs.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Webview.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/about.html", web.getStringExtra("URL"));
    }

    @Test
    public void lettersOpenFromTheProfile() {
        main = Waits.signIn(backend);
        ProfileSettingNewFragment profile = openProfile();

        profile.binding.llBcLetter.performClick();
        assertEquals(backend.url("").replace("/api/app/", "/files/bc-letter.html"),
                shadowOf(main).getNextStartedActivity().getDataString());
        profile.binding.btnTaxLetter.performClick();
        assertEquals(backend.url("").replace("/api/app/", "/files/tax-letter.html"),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void developerModeSendsTheAgentAway() {
        main = Waits.signIn(backend);
        // Developer options are turned on after sign-in. Opening the profile then starts
        // DeveloperModeActivity and finishes MainActivity.
        Settings.Global.putInt(main.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        openProfile();

        assertEquals(DeveloperModeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
