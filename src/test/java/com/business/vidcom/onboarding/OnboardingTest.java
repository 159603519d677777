/*
 * Drives the retailer onboarding screens end to end under Robolectric, against a local HTTP
 * backend that BackendStandIn starts fresh for every test. Each test seeds the agent record for
 * MOBILE at a chosen stage through at(), taps Continue on the form, and lets the router open the
 * screen for that stage. Helpers answer camera requests with a real JPEG, read snackbars out of
 * the view tree, and replay the server's web pages over plain HTTP, because the shadow WebView
 * loads nothing. The route tests walk the stages in order; the rule tests check each screen's
 * refusals and that the stored stage stays put.
 */
package com.business.vidcom.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.fenverix.onBoarding.activities.AadhaarOtp;
import com.business.fenverix.onBoarding.activities.BankDetails;
import com.business.fenverix.onBoarding.activities.CspOnboarding;
import com.business.fenverix.onBoarding.activities.DeviceActivity;
import com.business.fenverix.onBoarding.activities.KycModeActivity;
import com.business.fenverix.onBoarding.activities.NonAdhaar;
import com.business.fenverix.onBoarding.activities.PanVerifyActivity;
import com.business.fenverix.onBoarding.activities.Retailerform;
import com.business.fenverix.onBoarding.activities.ReviewDetails;
import com.business.fenverix.onBoarding.activities.VideoKyc;
import com.business.fenverix.onBoarding.activities.WebViewActivity;
import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.ImageUriStandIn;
import com.business.vidcom.host.OnboardingEndpoints;
import com.business.vidcom.host.RdServiceStandIn;
import com.business.vidcom.onBoarding.fragment.OutletFragment;
import com.business.vidcom.settings.ProfileSettingNewFragment;
import com.business.vidcom.utils.AddressFetcherService;
import com.fenverix.AddressFormFragment;
import com.fenverix.RegistrationFragment2;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs on Robolectric with the ImageUriStandIn shadow installed, so the screens' image URI
 * handling goes through that class during every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageUriStandIn.class)
public class OnboardingTest {

    /**
     * The ten-digit number the helpers use as the agent's mobile; onboarding.agent(MOBILE) is the
     * record that at() and most assertions read and change.
     */
    static final String MOBILE = "9876543210";

    /**
     * Started in startBackend and stopped in stopBackend, so no test sees another's requests or
     * agent records.
     */
    BackendStandIn backend;
    /**
     * The onboarding area of the backend, used to read and seed agent records, issued OTPs and
     * tokens.
     */
    OnboardingEndpoints onboarding;

    @Before
    public void startBackend() throws Exception {
        // The backend must be running before any screen is built, because the form's Continue
        // already sends a request to it.
        backend = BackendStandIn.start();
        onboarding = backend.area(OnboardingEndpoints.class);
        // FileProvider keeps the roots it resolved in a static cache, and every Robolectric test
        // has another files directory: forget those of earlier tests in this JVM.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Grants camera, storage and location permissions up front so the screens open the camera
        // and read the location without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopBackend() {
        // Runs after every test, whether or not it failed, so the next test starts its own server.
        backend.stop();
    }

    // ---- how the app is driven ----

    /** The onboarding form as the profile page's re-KYC opens it. */
    static Retailerform form(String mobile) {
        // isReKyc and mobile are the extras the form reads; the mobile lands in the form's mobile
        // input, as the first route test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Retailerform.class)
                .putExtra("isReKyc", true).putExtra("mobile", mobile);
        return Robolectric.buildActivity(Retailerform.class, intent).setup().get();
    }

    /** Continue on the form: the router opens the step the agent is at. */
    static <T extends Activity> T enter(Class<T> step) {
        // The screen opened depends only on the stored record for MOBILE, so at() must run before
        // enter to choose the step.
        form(MOBILE).binding.continueButton.performClick();
        return started(step);
    }

    /** The next screen the app started (camera and RD-service requests are answered apart). */
    static <T extends Activity> T started(Class<T> screen) {
        // Pulls the next non-camera, non-capture activity start recorded by the application
        // shadow, so it fails if the app opened a different screen.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the very intent the app sent, so its extras reach the new
        // activity just as they would on a device.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextStarted() {
        List<Intent> found = new ArrayList<>();
        // Screens start their next step after a network reply, so this polls until an intent shows
        // up.
        Waits.until(() -> {
            Intent intent;
            // Drains the queue: camera and RD capture intents are removed and dropped here, which
            // is why tests answer those through the screen's own for-result record instead.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Only the first intent of another kind is kept and the loop stops there, leaving
                // any later starts in the queue for the next call.
                if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && !RdServiceStandIn.CAPTURE.equals(intent.getAction())) {
                    found.add(intent);
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The camera the screen opened takes a photo into the file the screen named. */
    static void takePhoto(Activity screen, String path) throws IOException {
        // Requires that the screen has already started the camera; the outlet tests pass the
        // hosting activity because the fragment's request is recorded on it.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen must name an output URI; the photo is written to the plain path the screen
        // exposes, not through that URI.
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A 64 by 48 bitmap filled with one colour, compressed as JPEG at quality 90, gives the
        // screen a decodable image file to upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 150));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty, as from a camera that wrote its picture to the output it was
        // given; the screen has to read the file at its own path.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** The text of the snackbar the screen shows last. */
    static String snackbar(Activity screen) {
        // A first 800 ms of simulated time lets a snackbar that was posted from the tap appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        List<TextView> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), found);
        // On a busy machine the next one may come a little later, also in real time.
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            collect(screen.getWindow().getDecorView(), found);
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
        }
        // Returns the last snackbar text in view-tree order, or null when none appeared in time.
        String text = found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
        // Waits for the snackbar to leave before returning, so the next snackbar call cannot read
        // this same one again.
        gone(screen);
        return text;
    }

    /**
     * Lets the shown snackbar time out. One shown while another shows is queued and held only
     * weakly, so a garbage collection can drop it; the next tap then finds none showing.
     */
    static void gone(Activity screen) {
        List<TextView> left = new ArrayList<>();
        // Up to 100 rounds of 100 ms simulated time, ten seconds in all; if one still shows after
        // that it returns anyway without failing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            left.clear();
            collect(screen.getWindow().getDecorView(), left);
            if (left.isEmpty()) {
                return;
            }
        }
    }

    /**
     * Walks the view tree depth first and adds every view with the snackbar text id, in tree
     * order.
     */
    static void collect(View view, List<TextView> found) {
        if (view.getId() == R.id.snackbar_text) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static <T extends Fragment> T page(KycModeActivity screen, Class<T> cls) {
        // Runs pending main-looper work first so the view pager's fragments are attached before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first attached fragment of the class asked for and fails the test with its
        // simple name if there is none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** What the web view does on the server's OTP page: load it, submit the OTP, follow the redirect. */
    String submitOtpPage(WebViewActivity web, String page, boolean issuedOtp) throws IOException {
        // The URL the app gave the web view is fetched over HTTP, because the shadow WebView
        // records loads without performing them.
        String loaded = shadowOf(web.webView).getLastLoadedUrl();
        HttpURLConnection get = open(loaded);
        assertEquals(200, get.getResponseCode());
        // The body is read to the end so the GET completes before the OTP is posted.
        get.getInputStream().readAllBytes();
        String otp = onboarding.otpOf(MOBILE);
        if (!issuedOtp) {
            // Swaps the sixth character for the next digit modulo 10, so an OTP whose sixth digit
            // is 4 is sent with 5 there and one with 9 is sent with 0; the result always differs
            // from the issued OTP. It keeps only six characters and needs the sixth to be a digit.
            otp = otp.substring(0, 5) + (char) ('0' + (otp.charAt(5) - '0' + 1) % 10);
        }
        // Posts the agent token and the OTP as a form, and returns the Location header of the
        // redirect, which says how the page ended.
        return post(base() + page, "agent_token=" + onboarding.agent(MOBILE).get("agent_token").getAsString()
                + "&otp=" + otp).getHeaderField("Location");
    }

    String base() {
        // The port is the one the backend server actually bound; the trailing slash lets page
        // names such as aadhar-otp be appended directly.
        return "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/onboarding/";
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so callers can read the server's Location header themselves.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    static HttpURLConnection post(String url, String form) throws IOException {
        HttpURLConnection post = open(url);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response code sends the request and waits for the reply, so the server
        // has handled the post before this returns.
        post.getResponseCode();
        return post;
    }

    /** The web view finished loading the page the server redirected to. */
    static void pageFinished(WebViewActivity web, String url) {
        WebView view = web.webView;
        // Calls the app's own WebViewClient as if the page at url had loaded, then idles the main
        // looper so the screen it starts in response gets recorded.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The agent's record as the steps before the given stage leave it. */
    JsonObject at(int stage, String kycMode) {
        // Changes the record that onboarding.agent returns for MOBILE and returns it; several
        // tests add further properties to the returned object before entering a step.
        JsonObject agent = onboarding.agent(MOBILE);
        agent.addProperty("stage", stage);
        agent.addProperty("kyc_mode", kycMode);
        // Needs the record to hold a pan object with name, dob and fatherName; the basic details
        // start with the PAN's values and blanks for the rest.
        JsonObject pan = agent.getAsJsonObject("pan");
        JsonObject basic = new JsonObject();
        basic.addProperty("name", pan.get("name").getAsString());
        basic.addProperty("dob", pan.get("dob").getAsString());
        basic.addProperty("fatherName", pan.get("fatherName").getAsString());
        for (String key : new String[]{"email", "gender", "qualification", "category", "physicallyHandicapped",
                "alternateOccupationType", "provider", "entityType", "alternateNumber"}) {
            basic.addProperty(key, "");
        }
        // A deep copy, so later edits to pan_details leave the pan object unchanged.
        agent.add("pan_details", pan.deepCopy());
        agent.add("basic_details", basic);
        // Each threshold adds what the earlier steps would have saved: at 6 the residential proof
        // and an address copied from the Aadhaar data, at 7 the remaining basic details, at 9 the
        // business details, at 10 the bank details. For example at(8, ...) gets the blocks of 6
        // and 7 but no business or bank details.
        if (stage >= 6) {
            JsonObject proof = new JsonObject();
            proof.addProperty("kyc_type", kycMode);
            agent.add("residential_proof", proof);
            // Needs an aadhaar object with an address on the record for any stage of 6 or more.
            agent.add("residential_details", agent.getAsJsonObject("aadhaar").getAsJsonObject("address").deepCopy());
        }
        if (stage >= 7) {
            basic.addProperty("email", "ravi.kumar@example.com");
            basic.addProperty("gender", "Male");
            basic.addProperty("qualification", "Graduate");
            basic.addProperty("category", "General");
            basic.addProperty("physicallyHandicapped", "Not Handicapped");
            basic.addProperty("alternateOccupationType", "Business");
            basic.addProperty("provider", "Jio");
            basic.addProperty("entityType", "NA");
            basic.addProperty("alternateNumber", "9123456780");
        }
        if (stage >= 9) {
            JsonObject business = new JsonObject();
            business.addProperty("firmName", "");
            business.addProperty("businessAddress", "5 Johari Bazar, Jaipur");
            business.addProperty("businessLandmark", "Near Clock Tower");
            business.addProperty("businessPincode", "302001");
            business.addProperty("businessDistrict", "Johari Bazar");
            business.addProperty("businessCity", "Jaipur");
            business.addProperty("businessState", "Rajasthan");
            business.addProperty("workExperiance", "");
            agent.add("business_details", business);
        }
        if (stage >= 10) {
            JsonObject bank = new JsonObject();
            bank.addProperty("bankName", "State Bank of India");
            bank.addProperty("bankAccountType", "Saving");
            bank.addProperty("ifscCode", "SBIN0001234");
            bank.addProperty("accountNumber", "30012345678");
            agent.add("bank_details", bank);
        }
        return agent;
    }

    /**
     * Stores a GPS fix stamped with the current time as the last known location, for screens that
     * ask the location manager.
     */
    static void atLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Both Aadhaar photos taken and accepted, the state chosen, the OTP requested. */
    void uploadAadhaarAndRequestOtp(AadhaarOtp aadhaar) throws IOException {
        // Each photo is taken and its upload awaited before the next tap, since both taps store
        // their file at currentPhotoPath.
        aadhaar.frontImageView.performClick();
        takePhoto(aadhaar, aadhaar.currentPhotoPath);
        Waits.until(() -> aadhaar.frontUploaded == 1);
        aadhaar.backImageView.performClick();
        takePhoto(aadhaar, aadhaar.currentPhotoPath);
        Waits.until(() -> aadhaar.backUploaded == 1);
        // Index 29 of the state list; the first Aadhaar test reads the resulting aadhaarState back
        // from the record.
        aadhaar.stateSpinner.setSelection(29);
        aadhaar.submitButton.performClick();
        // The OTP layout only appears after the server has accepted the request.
        Waits.until(() -> aadhaar.otpLayout.getVisibility() == View.VISIBLE);
    }

    // ---- the route through the stages ----

    @Test
    public void reKycFromTheProfileOpensTheFormWhichContinuesAtThePanStep() {
        // Sets the profile's verified value to "2" before signing in; the test then reaches the
        // re-KYC button through the profile page.
        backend.agent("agent01").getAsJsonObject("profile").addProperty("verified", "2");
        MainActivity main = Waits.signIn(backend);
        MainActivity.binding.toolbarProfile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileSettingNewFragment profile = (ProfileSettingNewFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        profile.binding.reKycButton.performClick();

        Retailerform form = started(Retailerform.class);
        assertEquals(MOBILE, form.binding.mobileInput.getText().toString());
        form.binding.continueButton.performClick();

        PanVerifyActivity pan = started(PanVerifyActivity.class);
        // The router's static fields carry the mobile number and the agent token to the later
        // steps.
        assertEquals(MOBILE, com.fenverix.OnboardingRouter.mobileNumber);
        assertEquals(onboarding.agent(MOBILE).get("agent_token").getAsString(), com.fenverix.OnboardingRouter.agentToken);
        // The reasons text comes with each line followed by a blank line.
        assertEquals("* Earlier PAN photo was not readable\n\n", ((TextView) pan.findViewById(R.id.resions)).getText().toString());
    }

    @Test
    public void panPhotoShowsTheCardsDetailsAndContinuesToAadhaarKyc() throws Exception {
        PanVerifyActivity pan = enter(PanVerifyActivity.class);
        pan.captureButton.performClick();
        takePhoto(pan, pan.photoPath);
        Waits.until(() -> pan.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar", pan.nameText.getText().toString());
        assertEquals("1988-04-12", pan.dobText.getText().toString());
        assertEquals("Mohan Kumar", pan.fatherNameText.getText().toString());
        assertEquals(View.GONE, pan.uploadPromptLayout.getVisibility());
        // A readable PAN moves the stored stage to 5 as soon as the result shows, before Continue
        // is tapped.
        assertEquals(5, onboarding.agent(MOBILE).get("stage").getAsInt());

        pan.continueLayout.performClick();
        AadhaarOtp aadhaar = started(AadhaarOtp.class);
        // Continuing from the PAN step opens the Aadhaar screen with the url extra "default" and
        // the Aadhaar verification title.
        assertEquals("default", aadhaar.getIntent().getStringExtra("url"));
        assertEquals("Aadhaar Verification", aadhaar.titleText.getText().toString());
    }

    @Test
    public void aadhaarOtpKycOnTheServersPageOpensTheBasicDetails() throws Exception {
        at(5, "Aadhar OTP");
        AadhaarOtp aadhaar = enter(AadhaarOtp.class);
        uploadAadhaarAndRequestOtp(aadhaar);
        assertEquals("Rajasthan", onboarding.agent(MOBILE).get("aadhaarState").getAsString());

        aadhaar.consentCheckBox.setChecked(true);
        aadhaar.continueButton.performClick();
        WebViewActivity web = started(WebViewActivity.class);
        // The Aadhaar screen finishes when it hands over to the web view.
        assertTrue(aadhaar.isFinishing());
        assertEquals(base() + "aadhar-otp?agent_token=" + onboarding.agent(MOBILE).get("agent_token").getAsString(),
                shadowOf(web.webView).getLastLoadedUrl());

        // The OTP the backend issued is posted unchanged, so the page redirects with status
        // success.
        String result = submitOtpPage(web, "aadhar-otp", true);
        assertEquals(base() + "aadhar-response?status=success", result);
        pageFinished(web, result);

        KycModeActivity kyc = started(KycModeActivity.class);
        // viewPager is static, so its position reflects the KYC screen opened last; item 0 holds
        // the basic details page.
        assertEquals(0, KycModeActivity.viewPager.getCurrentItem());
        assertEquals(6, onboarding.agent(MOBILE).get("stage").getAsInt());
        // The residential details from the Aadhaar KYC reach the router's static field, and the
        // basic details page shows the name taken from the PAN.
        assertEquals("302001", com.fenverix.OnboardingRouter.residentialDetails.getString("pincode"));
        assertEquals("Ravi Kumar", page(kyc, RegistrationFragment2.class).nameField.getText().toString());
    }

    @Test
    public void voterIdKycOpensTheBasicDetails() throws Exception {
        at(5, "Non Aadhar");
        NonAdhaar id = enter(NonAdhaar.class);
        // With kyc_mode Non Aadhar the router opens this screen with type non_aadhaar; Voter ID is
        // the document tab used when no other tab is tapped.
        assertEquals("non_aadhaar", id.type);
        id.frontImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.frontUploaded == 1);
        id.backImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.backUploaded == 1);

        id.numberInput.setText("RJV1234567");
        id.stateSpinner.setSelection(29);
        id.submitButton.performClick();

        KycModeActivity kyc = started(KycModeActivity.class);
        assertEquals(0, KycModeActivity.viewPager.getCurrentItem());
        // The residential proof records the document kind, Voter ID here, as its kyc_type.
        assertEquals("Voter ID", onboarding.agent(MOBILE).getAsJsonObject("residential_proof").get("kyc_type").getAsString());
    }

    @Test
    public void basicDetailsAreSavedAndTheAddressPageFollows() {
        at(6, "Aadhar OTP");
        KycModeActivity kyc = enter(KycModeActivity.class);
        RegistrationFragment2 basic = page(kyc, RegistrationFragment2.class);
        // The basic details page comes prefilled with the PAN's date of birth and father's name
        // from the seeded record.
        assertEquals("1988-04-12", basic.dobView.getText().toString());
        assertEquals("Mohan Kumar", basic.fatherNameField.getText().toString());

        basic.alternateNumberField.setText("9123456780");
        basic.emailField.setText("ravi.kumar@example.com");
        basic.maleClickLayout.performClick();
        basic.qualificationSpinner.setSelection(4);
        basic.categorySpinner.setSelection(1);
        basic.providerSpinner.setSelection(3);
        basic.handicapSpinner.setSelection(2);
        basic.occupationSpinner.setSelection(3);
        // Each spinner is set by index; the saved record below shows which values those indices
        // give.
        basic.submitButton.performClick();

        KycModeActivity next = started(KycModeActivity.class);
        // Saving the basic details reopens the KYC screen on page 1, where the address form shows
        // the Aadhaar address from the record.
        assertEquals(1, KycModeActivity.viewPager.getCurrentItem());
        JsonObject saved = onboarding.agent(MOBILE).getAsJsonObject("basic_details");
        assertEquals("Graduate", saved.get("qualification").getAsString());
        assertEquals("Not Handicapped", saved.get("physicallyHandicapped").getAsString());
        assertEquals("NA", saved.get("entityType").getAsString());
        assertEquals("Male", saved.get("gender").getAsString());
        assertEquals("12 Market Road", page(next, AddressFormFragment.class).addressInput.getText().toString());
    }

    @Test
    public void addressTakesCityAndStateFromThePincodeAndTheOutletPageFollows() {
        JsonObject agent = at(7, "Non Aadhar");
        // Clears the residential details at() copied from the Aadhaar data, so the address form
        // starts empty and has to be filled by hand.
        agent.add("residential_details", com.google.gson.JsonNull.INSTANCE);
        KycModeActivity kyc = enter(KycModeActivity.class);
        assertEquals(1, KycModeActivity.viewPager.getCurrentItem());
        AddressFormFragment address = page(kyc, AddressFormFragment.class);

        address.addressInput.setText("7 Tonk Road");
        address.landmarkInput.setText("Opposite Stadium");
        address.pincodeInput.setText("302001");
        // City and state are filled after a pincode lookup that runs off the main thread, so the
        // test waits for them.
        Waits.until(() -> address.cityInput.getText().toString().equals("Jaipur"));
        assertEquals("Rajasthan", address.stateInput.getText().toString());
        address.districtInput.setText("Jaipur");
        address.submitButton.performClick();

        started(KycModeActivity.class);
        assertEquals(2, KycModeActivity.viewPager.getCurrentItem());
        assertEquals("7 Tonk Road", onboarding.agent(MOBILE).getAsJsonObject("residential_details").get("address").getAsString());
        // Saving the address moves the stored stage to 8 and the pager to the outlet page.
        assertEquals(8, onboarding.agent(MOBILE).get("stage").getAsInt());
    }

    @Test
    public void outletPhotosWithTheirPlaceAreSentAndTheBankStepFollows() throws Exception {
        at(8, "Aadhar OTP");
        // Must be set before the screen opens so the outlet page finds a last known location.
        atLocation(26.9239, 75.8267);
        KycModeActivity kyc = enter(KycModeActivity.class);
        assertEquals(2, KycModeActivity.viewPager.getCurrentItem());
        OutletFragment outlet = page(kyc, OutletFragment.class);
        Waits.until(() -> outlet.currentLocation != null);

        // Tapping the inside photo starts the address service with the current location in
        // LOCATION_DATA_EXTRA and a ResultReceiver in RECEIVER.
        outlet.shopInside.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AddressFetcherService.class.getName(), service.getComponent().getClassName());
        assertEquals(26.9239, ((Location) service.getParcelableExtra("LOCATION_DATA_EXTRA")).getLatitude(), 0);
        // The address service's answer for that place, as the Geocoder gives it.
        Bundle address = new Bundle();
        address.putString("RESULT_DATA_KEY", "5 Johari Bazar, Jaipur, Rajasthan 302001");
        address.putString("pincode", "302001");
        ((ResultReceiver) service.getParcelableExtra("RECEIVER")).send(0, address);
        takePhoto(kyc, outlet.photoPath);
        // Waits until the photo is stored and the locality field has been filled from the
        // service's answer.
        Waits.until(() -> !outlet.shopInsideIMG.isEmpty() && outlet.lcalityEditText.getText().toString().equals("Johari Bazar"));
        assertEquals("5 Johari Bazar, Jaipur, Rajasthan 302001", outlet.fullAddress);

        outlet.shopOutside.performClick();
        takePhoto(kyc, outlet.photoPath);
        Waits.until(() -> !outlet.shopOutsideIMG.isEmpty());

        outlet.Submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submit opens a confirmation dialog; only its submit button sends the business details.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submitButton).performClick();

        started(BankDetails.class);
        JsonObject business = onboarding.agent(MOBILE).getAsJsonObject("business_details");
        assertEquals("5 Johari Bazar, Jaipur, Rajasthan 302001", business.get("businessAddress").getAsString());
        assertEquals("Jaipur", business.get("businessCity").getAsString());
        // The location is stored as latitude and longitude joined by a comma, with no space.
        assertEquals("26.9239,75.8267", business.get("latlong").getAsString());
        // Sending the outlet details moves the stored stage to 9 and opens the bank step.
        assertEquals(9, onboarding.agent(MOBILE).get("stage").getAsInt());
    }

    @Test
    public void anOutletPhotoTakenBeforeAnyLocationShowsTheErrorDialog() throws Exception {
        // No location is set here, so the outlet page has none when the photo comes back.
        at(8, "Aadhar OTP");
        KycModeActivity kyc = enter(KycModeActivity.class);
        OutletFragment outlet = page(kyc, OutletFragment.class);

        outlet.shopInside.performClick();
        takePhoto(kyc, outlet.photoPath);
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of storing the photo the page shows a dialog with a retry button, and the inside
        // image stays empty.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.retry_button));
        assertTrue(outlet.shopInsideIMG.isEmpty());
    }

    @Test
    public void bankAccountIsSavedAndTheReviewFollows() {
        at(9, "Aadhar OTP");
        BankDetails bank = enter(BankDetails.class);
        // The bank list arrives from the server after the screen opens, so the spinner is only set
        // once its adapter exists.
        Waits.until(() -> bank.bankSpinner.getAdapter() != null);
        bank.bankSpinner.setSelection(1);
        bank.accountTypeSpinner.setSelection(1);
        bank.ifscInput.setText("sbin0001234");
        bank.accountInput.setText("30012345678");
        bank.confirmAccountInput.setText("30012345678");
        bank.submitButton.performClick();

        started(ReviewDetails.class);
        JsonObject saved = onboarding.agent(MOBILE).getAsJsonObject("bank_details");
        assertEquals("State Bank of India", saved.get("bankName").getAsString());
        // An IFSC typed in lower case is saved in upper case.
        assertEquals("SBIN0001234", saved.get("ifscCode").getAsString());
    }

    @Test
    public void reviewShowsTheApplicationAndConfirmingOpensVideoKyc() {
        at(10, "Aadhar OTP");
        ReviewDetails review = enter(ReviewDetails.class);
        // The staff remarks load from the server, so the test waits for them before reading the
        // other fields.
        Waits.until(() -> review.staffRemarksView.getText().toString().equals("Re-KYC due"));
        assertEquals("Ravi Kumar", review.nameView.getText().toString());
        assertEquals("ABCPE1234F", review.panNumberView.getText().toString());
        assertEquals("12 Market Road", review.addressView.getText().toString());
        assertEquals("5 Johari Bazar, Jaipur", review.businessAddressView.getText().toString());
        assertEquals("30012345678", review.accountNumberView.getText().toString());
        assertEquals("Aadhar OTP", review.kycTypeView.getText().toString());
        // The reference shown is the agent's mobile number.
        assertEquals(MOBILE, review.referenceView.getText().toString());

        review.remarksInput.setText("All details are correct");
        review.submitButton.performClick();
        started(VideoKyc.class);
        // Confirming moves the stored stage to 11 and saves the remarks typed as the comment.
        assertEquals(11, onboarding.agent(MOBILE).get("stage").getAsInt());
        assertEquals("All details are correct", onboarding.agent(MOBILE).get("comment").getAsString());
    }

    @Test
    public void videoKycOpensTheServersPageOnceTheTermsAreAcceptedAndCompletesTheForm() throws Exception {
        at(11, "Aadhar OTP");
        VideoKyc video = enter(VideoKyc.class);
        // The terms link stays disabled until the privacy box is checked.
        assertFalse(video.termsLayout.isEnabled());
        video.privacyCheckBox.setChecked(true);
        assertTrue(video.termsLayout.isEnabled());
        video.termsLayout.performClick();

        // The video KYC page opens in an outside viewer through an ACTION_VIEW intent carrying the
        // token and mobile, and this screen finishes.
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        String token = onboarding.agent(MOBILE).get("agent_token").getAsString();
        assertEquals(base() + "video-kyc?agent_token=" + token + "&mobile=" + MOBILE, opened.getDataString());
        assertTrue(video.isFinishing());

        assertEquals(200, open(opened.getDataString()).getResponseCode());
        // Posting the page as the agent's browser would completes the video KYC on the server.
        post(base() + "video-kyc", "agent_token=" + token);
        form(MOBILE).binding.continueButton.performClick();
        started(Retailerform.class);
        // A completed application sends Continue back to a fresh form with a toast rather than to
        // any step.
        assertEquals("Your onboarding form is already submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void biometricModeGoesThroughFingerprintAndRblOnboardingToVideoKyc() throws Exception {
        // With kyc_mode Biometric and no biometricKyc flag, the router opens the Aadhaar screen
        // titled for biometric verification.
        at(11, "Biometric");
        AadhaarOtp aadhaar = enter(AadhaarOtp.class);
        assertEquals("Biometric Verification", aadhaar.titleText.getText().toString());
        uploadAadhaarAndRequestOtp(aadhaar);
        aadhaar.consentCheckBox.setChecked(true);
        aadhaar.continueButton.performClick();

        WebViewActivity web = started(WebViewActivity.class);
        String token = onboarding.agent(MOBILE).get("agent_token").getAsString();
        assertEquals(base() + "biometric-kyc?agent_token=" + token + "&mobile=" + MOBILE, shadowOf(web.webView).getLastLoadedUrl());
        // The biometric page redirects to itself with status success, which the web view turns
        // into the device step.
        String result = submitOtpPage(web, "biometric-kyc", true);
        assertEquals(base() + "biometric-kyc?status=success", result);
        pageFinished(web, result);

        DeviceActivity device = started(DeviceActivity.class);
        // Installs an RD service under the package the mantraOption looks for, before that option
        // is chosen.
        RdServiceStandIn mantra = RdServiceStandIn.install("com.rentevan.rdservice");
        device.mantraOption.performClick();
        device.captureButton.performClick();
        // The capture tap sends a request to the installed service, and answer delivers its reply
        // to the device screen.
        assertTrue(mantra.answer(device));

        CspOnboarding csp = started(CspOnboarding.class);
        assertEquals("Do Onboarding", csp.actionText.getText().toString());
        // The device chosen is stored as biometricDevice and the CSP screen offers to do the
        // onboarding.
        assertEquals("Mantra", onboarding.agent(MOBILE).get("biometricDevice").getAsString());
        csp.actionLayout.performClick();

        WebViewActivity rbl = started(WebViewActivity.class);
        String page = shadowOf(rbl.webView).getLastLoadedUrl();
        assertEquals(base() + "rbl-onboarding?agent_token=" + token, page);
        // The consent is posted over HTTP because the shadow web view does not submit the page.
        post(base() + "rbl-onboarding", "agent_token=" + token + "&consent=yes");
        // Leaving the page with the consent given leads to video KYC and sets cspOnBoardingStage2
        // to 1.
        rbl.onBackPressed();

        started(VideoKyc.class);
        assertEquals(1, onboarding.agent(MOBILE).get("cspOnBoardingStage2").getAsInt());
    }

    // ---- the rules the steps rest on ----

    @Test
    public void formRefusesANumberThatIsNotTenDigits() {
        Retailerform form = form("98765");
        // The request count before the tap, so the test can show no request was sent for a short
        // number.
        int before = backend.requests.size();
        form.binding.continueButton.performClick();
        assertEquals("Enter Valid mobile", form.binding.mobileInput.getError().toString());
        assertEquals(before, backend.requests.size());
    }

    @Test
    public void aPanTheServerCannotReadIsRefusedWithItsMessage() throws Exception {
        // This number is not MOBILE, so the form is built directly; the backend refuses the PAN
        // photo for this agent.
        form("9811122233").binding.continueButton.performClick();
        PanVerifyActivity pan = started(PanVerifyActivity.class);
        pan.captureButton.performClick();
        takePhoto(pan, pan.photoPath);
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Alert!!!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("PAN card is not readable, please take a clearer photo",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refusal shows the server's message in an alert, hides the result and leaves the
        // stored stage at 4.
        assertEquals(View.GONE, pan.resultLayout.getVisibility());
        assertEquals(4, onboarding.agent("9811122233").get("stage").getAsInt());
    }

    @Test
    public void aadhaarStepNeedsBothPhotosAStateAndConsent() throws Exception {
        at(5, "Aadhar OTP");
        AadhaarOtp aadhaar = enter(AadhaarOtp.class);
        aadhaar.submitButton.performClick();
        // Checks run front photo, back photo, state, then consent, and each snackbar names the
        // first thing missing.
        assertEquals("Please upload Aadhaar Front", snackbar(aadhaar));
        aadhaar.frontImageView.performClick();
        takePhoto(aadhaar, aadhaar.currentPhotoPath);
        Waits.until(() -> aadhaar.frontUploaded == 1);
        aadhaar.submitButton.performClick();
        assertEquals("Please upload Aadhaar Back", snackbar(aadhaar));
        aadhaar.backImageView.performClick();
        takePhoto(aadhaar, aadhaar.currentPhotoPath);
        Waits.until(() -> aadhaar.backUploaded == 1);
        aadhaar.submitButton.performClick();
        assertEquals("Please Select State", snackbar(aadhaar));
        // Without a state no OTP has been requested, so the record has no otpDue.
        assertFalse(onboarding.agent(MOBILE).has("otpDue"));

        aadhaar.stateSpinner.setSelection(29);
        aadhaar.submitButton.performClick();
        Waits.until(() -> aadhaar.otpLayout.getVisibility() == View.VISIBLE);
        aadhaar.continueButton.performClick();
        assertEquals("Please accept privacy & policy", snackbar(aadhaar));
        // Without consent Continue only shows the snackbar and the screen stays open.
        assertFalse(aadhaar.isFinishing());
    }

    @Test
    public void aWrongOtpOrAnotherNameOnTheAadhaarReturnsToTheAadhaarStep() throws Exception {
        at(5, "Aadhar OTP");
        AadhaarOtp aadhaar = enter(AadhaarOtp.class);
        uploadAadhaarAndRequestOtp(aadhaar);
        aadhaar.consentCheckBox.setChecked(true);
        aadhaar.continueButton.performClick();
        WebViewActivity web = started(WebViewActivity.class);

        // The altered OTP makes the page redirect with status failed, which sends the app back to
        // the Aadhaar step.
        String failed = submitOtpPage(web, "aadhar-otp", false);
        assertEquals(base() + "aadhar-response?status=failed", failed);
        pageFinished(web, failed);
        AadhaarOtp again = started(AadhaarOtp.class);
        assertEquals("Your KYC is failed please try again", snackbar(again));

        // A different name on the Aadhaar data makes even the correct OTP end with status
        // mismatch.
        onboarding.agent(MOBILE).getAsJsonObject("aadhaar").addProperty("name", "R Kumar Sharma");
        // The same web view activity is reused; only its stored URL and client are needed for the
        // post and the callback.
        String mismatch = submitOtpPage(web, "aadhar-otp", true);
        assertEquals(base() + "aadhar-response?status=mismatch", mismatch);
        pageFinished(web, mismatch);
        AadhaarOtp third = started(AadhaarOtp.class);
        assertEquals("Your KYC is mismatch please try again", snackbar(third));
        // Neither failure moves the stored stage past 5.
        assertEquals(5, onboarding.agent(MOBILE).get("stage").getAsInt());
    }

    @Test
    public void voterIdNeedsItsNumberAndState() throws Exception {
        at(5, "Non Aadhar");
        NonAdhaar id = enter(NonAdhaar.class);
        id.submitButton.performClick();
        // The voter ID checks run front image, then EPIC number, then voter state.
        assertEquals("Please upload front image", snackbar(id));
        id.frontImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.frontUploaded == 1);
        id.backImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.backUploaded == 1);
        id.submitButton.performClick();
        assertEquals("Enter EPIC Number", snackbar(id));
        id.numberInput.setText("RJV1234567");
        id.submitButton.performClick();
        assertEquals("Select Voter State", snackbar(id));

        // Index 10 picks a state for which the server cannot verify the details.
        id.stateSpinner.setSelection(10);
        id.submitButton.performClick();
        // The refusal comes after a network reply, so snackbar is called again until that message
        // is read.
        Waits.until(() -> "Voter ID details could not be verified".equals(snackbar(id)));
        assertEquals(5, onboarding.agent(MOBILE).get("stage").getAsInt());
    }

    @Test
    public void aDrivingLicenceInAnotherNameGoesOnOnlyWhenTheAgentAcceptsTheName() throws Exception {
        at(5, "Non Aadhar");
        NonAdhaar id = enter(NonAdhaar.class);
        id.drivingLicenceTab.performClick();
        // The driving licence tab relabels the number input and shows the date of birth field,
        // which becomes required.
        assertEquals("DL Number*", id.numberInput.getHint().toString());
        assertEquals(View.VISIBLE, id.dateOfBirthView.getVisibility());
        id.frontImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.frontUploaded == 1);
        id.backImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.backUploaded == 1);
        id.numberInput.setText("RJ1420110012345");
        id.submitButton.performClick();
        assertEquals("Select DOB", snackbar(id));

        id.dateOfBirthView.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The month is zero based, so 1988, 3, 12 is 12 April and the field shows 1988-04-12.
        picker.updateDate(1988, 3, 12);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1988-04-12", id.dateOfBirthView.getText().toString());
        id.submitButton.performClick();

        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Name mismatch".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // While the name mismatch dialog shows, the stored stage is still 5.
        assertEquals(5, onboarding.agent(MOBILE).get("stage").getAsInt());
        // Only accepting the name in the dialog goes on and records Driving Licence as the proof.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        started(KycModeActivity.class);
        assertEquals("Driving Licence", onboarding.agent(MOBILE).getAsJsonObject("residential_proof").get("kyc_type").getAsString());
    }

    @Test
    public void basicDetailsAreCheckedBeforeTheyAreSentAndTheServerChecksTheEmail() {
        at(6, "Aadhar OTP");
        KycModeActivity kyc = enter(KycModeActivity.class);
        RegistrationFragment2 basic = page(kyc, RegistrationFragment2.class);
        basic.submitButton.performClick();
        // The local checks run alternate number, email, qualification, then gender; category,
        // provider, disability and occupation are set before gender is checked.
        assertEquals("Enter Alternate Mobile Number", snackbar(kyc));
        basic.alternateNumberField.setText("9123456780");
        basic.submitButton.performClick();
        assertEquals("Enter Email ID", snackbar(kyc));
        // An email without a domain passes the local checks, and only the server rejects it.
        basic.emailField.setText("ravi.kumar@");
        basic.qualificationSpinner.setSelection(0);
        basic.submitButton.performClick();
        assertEquals("Select Qualification", snackbar(kyc));
        basic.qualificationSpinner.setSelection(4);
        basic.categorySpinner.setSelection(1);
        basic.providerSpinner.setSelection(3);
        basic.submitButton.performClick();
        assertEquals("Select Gender", snackbar(kyc));
        basic.femaleClickLayout.performClick();
        basic.handicapSpinner.setSelection(1);
        basic.occupationSpinner.setSelection(1);
        basic.submitButton.performClick();

        Waits.until(() -> "Invalid email address".equals(snackbar(kyc)));
        // The server's refusal leaves the stored stage at 6.
        assertEquals(6, onboarding.agent(MOBILE).get("stage").getAsInt());
    }

    @Test
    public void bankAccountMustMatchItsConfirmationAndItsBanksIfsc() {
        at(9, "Aadhar OTP");
        BankDetails bank = enter(BankDetails.class);
        Waits.until(() -> bank.bankSpinner.getAdapter() != null);
        bank.submitButton.performClick();
        assertEquals("Select Bank", snackbar(bank));
        bank.bankSpinner.setSelection(1);
        bank.accountTypeSpinner.setSelection(1);
        bank.ifscInput.setText("HDFC0001234");
        bank.accountInput.setText("30012345678");
        // The confirmation differs from the account number in its last digit.
        bank.confirmAccountInput.setText("30012345679");
        bank.submitButton.performClick();
        assertEquals("Account Mismatched", snackbar(bank));

        bank.confirmAccountInput.setText("30012345678");
        bank.submitButton.performClick();
        // With matching numbers the request goes out, and the server rejects an IFSC code that
        // belongs to another bank; the stage stays 9.
        Waits.until(() -> "IFSC does not belong to State Bank of India".equals(snackbar(bank)));
        assertEquals(9, onboarding.agent(MOBILE).get("stage").getAsInt());
    }

    @Test
    public void anAgentRblCannotOnboardGivesASecondaryIdAndGoesOnToVideoKyc() throws Exception {
        JsonObject agent = at(11, "Biometric");
        // biometricKyc set to 1 makes the router open the CSP step, and rblEligible false makes
        // that step refuse the onboarding.
        agent.addProperty("biometricKyc", 1);
        agent.addProperty("rblEligible", false);
        CspOnboarding csp = enter(CspOnboarding.class);
        csp.actionLayout.performClick();
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text1) != null);
        assertEquals("RBL onboarding is not available for you, please submit a secondary ID",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text1)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.finish).performClick();

        NonAdhaar id = started(NonAdhaar.class);
        // The secondary ID screen hides the number input, so only the two photos are needed.
        assertEquals(View.GONE, id.numberInput.getVisibility());
        id.frontImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.frontUploaded == 1);
        id.backImage.performClick();
        takePhoto(id, id.currentPhotoPath);
        Waits.until(() -> id.backUploaded == 1);
        // Photos taken on this screen are stored under the document's name with the value
        // secondary.
        assertEquals("secondary", agent.getAsJsonObject("documents").get("Voter ID_back").getAsString());
        id.submitButton.performClick();

        started(VideoKyc.class);
        // Submitting records Voter ID as the secondary ID and opens video KYC.
        assertEquals("Voter ID", agent.get("secondaryId").getAsString());
    }

    @Test
    public void leavingTheRblPageWithoutConsentOffersToSkipAndTheCheckWaitsForIt() throws Exception {
        JsonObject agent = at(11, "Biometric");
        agent.addProperty("biometricKyc", 1);
        CspOnboarding csp = enter(CspOnboarding.class);
        csp.actionLayout.performClick();
        WebViewActivity rbl = started(WebViewActivity.class);
        // Leaving the rbl-onboarding page without posting consent brings up a dialog offering to
        // skip.
        rbl.onBackPressed();
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.skipButton) != null);
        assertEquals("RBL consent is pending, please complete it on the RBL page",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.skipButton).performClick();
        Retailerform form = started(Retailerform.class);
        // Skipping opens the form without the re-KYC extras, so the mobile input is empty.
        assertEquals("", form.binding.mobileInput.getText().toString());

        form.binding.mobileInput.setText(MOBILE);
        form.binding.continueButton.performClick();
        CspOnboarding check = started(CspOnboarding.class);
        // Entering again opens the CSP step in its check mode.
        assertEquals("Check Onboarding", check.actionText.getText().toString());
        check.actionLayout.performClick();
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text1) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.finish).performClick();
        started(Retailerform.class);
        // The check finds no consent and cspOnBoardingStage2 stays 0.
        assertEquals(0, agent.get("cspOnBoardingStage2").getAsInt());
    }

    @Test
    public void aFingerprintDeviceMustBeChosenAndReady() {
        JsonObject agent = at(11, "Biometric");
        // This test builds DeviceActivity directly, without the router or an intent.
        agent.addProperty("biometricOtp", true);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        device.captureButton.performClick();
        // Capture with no device option chosen only shows a toast.
        assertEquals("Please Select any device", ShadowToast.getTextOfLatestToast());

        RdServiceStandIn mantra = RdServiceStandIn.install("com.rentevan.rdservice");
        // Makes the installed service answer that the device is not ready.
        mantra.deviceReady = false;
        device.mantraOption.performClick();
        device.captureButton.performClick();
        assertTrue(mantra.answer(device));
        assertEquals("Device not ready", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alert_message_text)).getText().toString());
        // A device that is not ready shows an alert and leaves biometricKyc at 0.
        assertEquals(0, agent.get("biometricKyc").getAsInt());
    }
}
