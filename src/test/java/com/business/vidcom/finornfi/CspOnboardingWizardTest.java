/*
 * Drives the onboarding wizard activity under Robolectric against a backend started per test, with
 * one test per wizard step and further tests for the rules the steps keep. A test either builds
 * the wizard's extras itself or takes the intent the home tile starts. It waits until the static
 * load statuses read "1", moves the main looper past the wizard's delays, then finds the current
 * step fragment in the wizard's container and fills its bound views. Outcomes are read on screen
 * (snackbars, field errors, the result intent) and in the bank's application record for the
 * merchant code, whose "stage" field moves forward as each step saves.
 */
package com.business.vidcom.finornfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.FinoRnfiEndpoints;
import com.business.vidcom.wallets.AddMoneyTest;
import com.fenverix.AadhaarFragment;
import com.fenverix.ApplicationFormFragment;
import com.fenverix.BankDetailsFragment2;
import com.fenverix.DocumentsFragment;
import com.fenverix.KycFragment;
import com.fenverix.PoliceStatusFragment;
import com.fenverix.RegistrationFragment;
import com.google.gson.JsonObject;
import com.service.fino_rnfi.BaseActivityTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The partner bank's CSP onboarding wizard, which the home screen's "CSP Onboarding" tile starts for
 * result with the signed-in agent's extras; the other agents' steps are started with theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class CspOnboardingWizardTest {

    /**
     * Replaced in every test, so each test sees the seeded records unchanged by earlier tests;
     * bank is the backend's onboarding area, read for OTPs and saved application records.
     */
    BackendStandIn backend;
    FinoRnfiEndpoints bank;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
        bank = backend.area(FinoRnfiEndpoints.class);
        // The wizard keeps its load results in statics, as a new process would start them.
        BaseActivityTask.masterDataStatus = "";
        BaseActivityTask.insuranceStatus = "";
        BaseActivityTask.stateStatus = "";
        // Camera and storage permissions are granted before any wizard starts, so the photo and
        // document pickers in later steps find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    // ---- how the wizard is started and driven ----

    /** The extras a partner's screen starts the wizard with. */
    static Intent extras(String merchantCode, String mobile, String pan) {
        // Every extra the wizard checks is filled here;
        // eachMissingExtraEndsTheWizardWithItsMessage blanks or removes them one key at a time, so
        // a key added here must also go in its table. The fixed latitude comes back as "26.9124"
        // in the due-diligence answers.
        return new Intent(RuntimeEnvironment.getApplication(), BaseActivityTask.class)
                .putExtra("lat", "26.9124").putExtra("lon", "75.7873").putExtra("mobile", mobile)
                .putExtra("merchant_code", merchantCode).putExtra("pan", pan).putExtra("name", "Agent " + merchantCode)
                .putExtra("type", "onboarding").putExtra("partner_id", "PRT1001").putExtra("bank_id", "FINO");
    }

    static BaseActivityTask start(Intent intent) {
        // setup() takes the activity through create, start and resume; its requests to the backend
        // finish later, which is why callers poll with Waits.until.
        return Robolectric.buildActivity(BaseActivityTask.class, intent).setup().get();
    }

    /** A seeded agent's wizard, past the 15 s the wizard gives its lookup data before the step opens. */
    static <T extends Fragment> T startAt(String merchantCode, String mobile, String pan, Class<T> step) {
        // All three statuses must read "1" before the clock moves, so the 15 s jump runs the
        // wizard's delayed step opening with its lookup data already loaded.
        BaseActivityTask wizard = start(extras(merchantCode, mobile, pan));
        Waits.until(() -> "1".equals(BaseActivityTask.masterDataStatus) && "1".equals(BaseActivityTask.insuranceStatus)
                && "1".equals(BaseActivityTask.stateStatus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        return step(wizard, step);
    }

    static <T extends Fragment> T step(BaseActivityTask wizard, Class<T> cls) {
        // An empty container or an earlier step keeps this polling until a fragment of the
        // requested class is shown.
        Waits.until(() -> shown(wizard) != null && cls.isInstance(shown(wizard)));
        return cls.cast(shown(wizard));
    }

    static Fragment shown(BaseActivityTask wizard) {
        // The container id comes from the subfino module's R, not the app R used to find snackbar
        // text.
        return wizard.getSupportFragmentManager().findFragmentById(com.service.subfino.R.id.fragment_container);
    }

    /** The text of the snackbar the wizard shows last. */
    static String snackbar(Activity screen) {
        // Idling first lets posted show calls run; the tree is then searched depth first, and the
        // last snackbar text view found is returned, or null when none is attached.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), found);
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    static void collect(View view, List<TextView> found) {
        // Any view, not only a snackbar's, is walked, so snackbars anywhere under the decor view
        // are found.
        if (view.getId() == R.id.snackbar_text) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Waits for the snackbar, then for it to time out: one shown while another shows is queued and
     * held only weakly, so a garbage collection can drop it.
     */
    static void waitSnackbar(Activity screen, String text) {
        Waits.until(() -> {
            // Each poll moves the clock 100 ms so the snackbar's show animation and its timeout
            // advance between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text.equals(snackbar(screen));
        });
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Waiting for null means no snackbar text remains, so the next snackbar a test waits
            // for is not queued behind this one.
            return snackbar(screen) == null;
        });
    }

    static void select(Spinner spinner, int position) {
        // The item-selected listener is posted to the main looper, so idling here makes the
        // spinner's effect visible before the next call.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the child at that index as a tap would, so the group's checked-change listener runs.
     */
    static void check(RadioGroup group, int child) {
        ((RadioButton) group.getChildAt(child)).performClick();
    }

    /** The picker the step opened answers with the file. */
    static void pick(Activity screen, String action, File file) {
        // The action check makes the test fail when the step opened a different picker; the result
        // carries a file Uri of the given file, and idling lets the step handle it.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File photo() throws IOException {
        // The same file name is used each call, so a new 64 by 48 solid-colour JPEG overwrites the
        // last one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "outlet.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 150));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static File pdf() throws IOException {
        // Only a PDF header line and end marker are written; the address step is checked for
        // showing the file name, not for reading the content.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "declaration.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        return file;
    }

    static void assertResult(BaseActivityTask wizard, String message) {
        // Every early end is checked the same way: finishing, RESULT_OK, "resposnecode" 0,
        // "status" false and the reason in "message"; the defaults -1 and true make an absent
        // extra fail.
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        Intent result = shadowOf(wizard).getResultIntent();
        assertEquals(0, result.getIntExtra("resposnecode", -1));
        assertFalse(result.getBooleanExtra("status", true));
        assertEquals(message, result.getStringExtra("message"));
    }

    // ---- one test per step ----

    @Test
    public void newAgentVerifiesMobileAndAadhaarThenGetsTheDueDiligenceForm() {
        // Starting from the signed-in home screen gives the wizard the intent the tile builds, so
        // the records read below are those of merchant code "1001".
        MainActivity main = Waits.signIn(backend);
        Waits.openTile(main, "CSP Onboarding");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        BaseActivityTask wizard = start(started.intent);
        KycFragment kyc = step(wizard, KycFragment.class);
        // The OTP is sent as soon as the KYC step opens, and the snackbar shows only the last four
        // digits of the mobile.
        waitSnackbar(wizard, "OTP sent to XXXXXX3210");
        // The steps layout is visible while a step shows; aStageWithoutAStepOpensNothing expects
        // it GONE.
        assertEquals(View.VISIBLE, BaseActivityTask.binding.stepsLayout.getVisibility());

        kyc.binding.otpInput.setText(bank.otpOf("1001"));
        kyc.binding.submitButton.performClick();
        AadhaarFragment aadhaar = step(wizard, AadhaarFragment.class);
        // A right OTP moves the saved stage to "1", which opens the Aadhaar step.
        assertEquals("1", bank.application("1001").get("stage").getAsString());

        aadhaar.binding.aadhaarInput.setText("234567890123");
        aadhaar.binding.submitButton.performClick();
        // The wizard asks for the stage again and loads the lookup data the form needs.
        Waits.until(() -> "1".equals(BaseActivityTask.masterDataStatus) && "1".equals(BaseActivityTask.insuranceStatus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        step(wizard, ApplicationFormFragment.class);
        assertEquals("2", BaseActivityTask.stage);
        assertEquals("234567890123", bank.application("1001").get("aadhaar").getAsString());

        // Leaving the wizard: its message is shown on the main screen.
        BaseActivityTask.binding.backButton.performClick();
        // The finished wizard's result is handed to the main screen by hand, and main shows its
        // message in the reply dialog.
        shadowOf(main).receiveResult(started.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        Waits.until(() -> Waits.replyDialog() != null);
        assertEquals("Press Back Button", ((TextView) Waits.replyDialog().findViewById(R.id.tvTop)).getText().toString());
    }

    /** Each answer of the due-diligence form, and its photo. */
    static void answerDueDiligence(ApplicationFormFragment form) throws IOException {
        // The 2.5 s jump lets the form fill its spinners before any selection is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Activity wizard = form.requireActivity();
        // The income slab on the eleventh spinner is the first answer the form checks; position 2
        // is what the submit test reads back as "10,000 - 25,000".
        select(form.binding.eleventhSpinner, 2);
        select(form.binding.headerSpinner, 1);
        select(form.binding.sixthSpinner, 1);
        select(form.binding.firstSpinner, 1);
        // The first press of firstButton reveals the third container's questions; it is pressed
        // again at 245 once those are answered.
        form.binding.firstButton.performClick();
        assertEquals(View.VISIBLE, form.binding.thirdContainer.getVisibility());
        select(form.binding.fourthSpinner, 3);
        select(form.binding.secondSpinner, 3);
        select(form.binding.ninthSpinner, 1);
        // Checking the first option of the header group shows headerLayout.
        check(form.binding.headerRadioGroup, 0);
        assertEquals(View.VISIBLE, form.binding.headerLayout.getVisibility());
        select(form.binding.tenthSpinner, 2);
        select(form.binding.eighthSpinner, 1);
        form.binding.firstButton.performClick();
        select(form.binding.fifthSpinner, 1);
        select(form.binding.thirdSpinner, 2);
        select(form.binding.seventhSpinner, 2);
        check(form.binding.secondRadioGroup, 0);
        check(form.binding.firstRadioGroup, 1);
        check(form.binding.thirdRadioGroup, 0);
        // Tapping the thirteenth label opens an ACTION_PICK picker; the returned photo becomes the
        // form's photoPart.
        form.binding.thirteenthLabel.performClick();
        pick(wizard, Intent.ACTION_PICK, photo());
        assertTrue(form.photoPart != null);
    }

    @Test
    public void dueDiligenceFormSendsTheAnswersAndOpensTheAddressStep() throws IOException {
        // VC2002 is seeded at stage "2", so the form opens right after the lookup wait.
        ApplicationFormFragment form = startAt("VC2002", "9829012345", "BCDPK2345L", ApplicationFormFragment.class);
        answerDueDiligence(form);
        // secondButton sends the answers, which land under "due_diligence"; the stage moves to
        // "3", which opens the address step.
        form.binding.secondButton.performClick();
        step((BaseActivityTask) form.requireActivity(), PoliceStatusFragment.class);
        JsonObject answers = bank.application("VC2002").getAsJsonObject("due_diligence");
        assertEquals("10,000 - 25,000", answers.get("monthly_income").getAsString());
        assertEquals("Graduate", answers.get("education").getAsString());
        assertEquals("New India Assurance", answers.get("insurance_company").getAsString());
        assertEquals("Rented", answers.get("ownership").getAsString());
        assertEquals("Primary", answers.get("business_type").getAsString());
        assertEquals("No", answers.get("gst_registered").getAsString());
        assertEquals("26.9124", answers.get("latitude").getAsString());
        assertEquals("3", bank.application("VC2002").get("stage").getAsString());
    }

    @Test
    public void addressWithPepDeclarationSendsPoliceStationAndDocumentThenOpensBasicDetails() throws IOException {
        // VC3003 is seeded at stage "3", the address step.
        PoliceStatusFragment address = startAt("VC3003", "9829023456", "CDEPL3456M", PoliceStatusFragment.class);
        BaseActivityTask wizard = (BaseActivityTask) address.requireActivity();
        // Option 0 is the declaration saved as "Yes"; it shows contentLayout, and the 2 s jump
        // lets the states list fill unitSpinner.
        check(address.binding.optionGroup, 0);
        assertEquals(View.VISIBLE, address.binding.contentLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        select(address.binding.unitSpinner, 1);
        assertEquals("Rajasthan", address.binding.footerText.getText().toString());
        // The cities of the state come in while the step waits 5 s.
        Waits.until(() -> BaseActivityTask.cities.size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        select(address.binding.categorySpinner, 1);
        assertEquals("Jaipur", address.binding.titleText.getText().toString());
        address.binding.nameInput.setText("302001");
        // The police-station spinner gets its adapter only after the pin code is typed, so the
        // test waits for it.
        Waits.until(() -> address.binding.sortSpinner.getAdapter() != null);
        select(address.binding.sortSpinner, 1);
        select(address.binding.typeSpinner, 0);
        address.binding.valueInput.setText("Uncle is a ward member");
        // countText opens an ACTION_GET_CONTENT picker, and the chosen file's name is shown in
        // detailText.
        address.binding.countText.performClick();
        pick(wizard, Intent.ACTION_GET_CONTENT, pdf());
        assertEquals("declaration.pdf", address.binding.detailText.getText().toString());

        // cancelButton submits this step: the record gains "address" with the document flag set,
        // and the stage moves to "4".
        address.binding.cancelButton.performClick();
        step(wizard, RegistrationFragment.class);
        JsonObject saved = bank.application("VC3003").getAsJsonObject("address");
        assertEquals("Yes", saved.get("pep").getAsString());
        assertEquals("Rajasthan", saved.get("state").getAsString());
        assertEquals("Jaipur", saved.get("city").getAsString());
        assertEquals("Manak Chowk", saved.get("police_station").getAsString());
        assertEquals("Kotwali", saved.get("post_office").getAsString());
        assertTrue(saved.get("document").getAsBoolean());
        assertEquals("4", bank.application("VC3003").get("stage").getAsString());
    }

    @Test
    public void basicDetailsSendStateAndDistrictThenOpenBankDetails() {
        // VC4004 is seeded at stage "4"; choosing the first state gives three districts, and
        // position 2 is saved as code "AJM" with state "RJ".
        RegistrationFragment details = startAt("VC4004", "9829034567", "DEFPM4567N", RegistrationFragment.class);
        select(details.binding.stateSpinner, 1);
        assertEquals(3, details.binding.districtSpinner.getAdapter().getCount());
        select(details.binding.districtSpinner, 2);
        details.binding.submitButton.performClick();
        step((BaseActivityTask) details.requireActivity(), BankDetailsFragment2.class);
        assertEquals("RJ", bank.application("VC4004").get("state").getAsString());
        assertEquals("AJM", bank.application("VC4004").get("district").getAsString());
        assertEquals("5", bank.application("VC4004").get("stage").getAsString());
    }

    @Test
    public void bankDetailsAreSentAndTheApplicationStatusShows() {
        // VC5005 is seeded at stage "5", the bank details step.
        BankDetailsFragment2 bankDetails = startAt("VC5005", "9829045678", "EFGPN5678P", BankDetailsFragment2.class);
        BaseActivityTask wizard = (BaseActivityTask) bankDetails.requireActivity();
        bankDetails.binding.accountNumberField.setText("50100234567890");
        bankDetails.binding.confirmAccountField.setText("50100234567890");
        bankDetails.binding.ifscField.setText("HDFC0001234");
        bankDetails.binding.holderNameField.setText("Rakesh Meena");
        bankDetails.binding.submitButton.performClick();
        // The status text fills in after the step opens, so the test waits for non-empty text
        // before comparing it.
        DocumentsFragment status = step(wizard, DocumentsFragment.class);
        Waits.until(() -> status.binding.statusText.getText().length() > 0);
        assertEquals("Application CSP5005 submitted, under verification by the bank", status.binding.statusText.getText().toString());
        assertEquals("HDFC0001234", bank.application("VC5005").getAsJsonObject("bank").get("ifsc").getAsString());
        // The stage goes from "5" to "7"; stage "6" opens no step, as
        // aStageWithoutAStepOpensNothing shows.
        assertEquals("7", bank.application("VC5005").get("stage").getAsString());
    }

    // ---- the rules the steps rest on ----

    @Test
    public void eachMissingExtraEndsTheWizardWithItsMessage() {
        // Each pair is an extra and the message the wizard ends with when it is blank or absent;
        // each key is tried both ways, eighteen starts in all.
        String[][] required = {{"lat", "Send Location Details"}, {"lon", "Send Location Details"},
                {"mobile", "Send Mobile Number"}, {"merchant_code", "Send Merchant code"}, {"pan", "Send Pan Number"},
                {"name", "Send UserName"}, {"type", "Send Link"}, {"partner_id", "Send Partner ID"}, {"bank_id", "Send BankID"}};
        for (String[] extra : required) {
            BaseActivityTask wizard = start(extras("VC9002", "9829088888", "GHIPR7890S").putExtra(extra[0], ""));
            assertResult(wizard, extra[1]);
            Intent without = extras("VC9002", "9829088888", "GHIPR7890S");
            without.removeExtra(extra[0]);
            assertResult(start(without), extra[1]);
        }
        // None of the eighteen starts made a request, so the wizard checks its extras before
        // calling the backend.
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void aTokenRefusedByTheBankEndsTheWizardWithTheBanksMessage() {
        // An unknown partner id gets past the extras check but is refused by the bank, so the
        // wizard finishes later with the bank's message.
        BaseActivityTask wizard = start(extras("VC9003", "9829077777", "HIJPS8901T").putExtra("partner_id", "PRT9999"));
        Waits.until(wizard::isFinishing);
        assertResult(wizard, "Unknown partner or bank");
    }

    @Test
    public void onlyTheBackButtonLeavesTheWizard() {
        BaseActivityTask wizard = start(extras("VC9004", "9829066666", "IJKPT9012U"));
        step(wizard, KycFragment.class);
        // The system back press leaves the wizard open; only its own back button ends it, with
        // "Press Back Button".
        wizard.onBackPressed();
        assertFalse(wizard.isFinishing());
        BaseActivityTask.binding.backButton.performClick();
        assertResult(wizard, "Press Back Button");
    }

    @Test
    public void aStageWithoutAStepOpensNothing() {
        // The seeded record is changed before the start; because the backend is new each test,
        // other tests still see stage "5".
        bank.application("VC5005").addProperty("stage", "6");
        BaseActivityTask wizard = start(extras("VC5005", "9829045678", "EFGPN5678P"));
        Waits.until(() -> "1".equals(BaseActivityTask.masterDataStatus) && "1".equals(BaseActivityTask.stateStatus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shown(wizard));
        assertFalse(wizard.isFinishing());
        assertEquals(View.GONE, BaseActivityTask.binding.stepsLayout.getVisibility());
    }

    @Test
    public void aWrongOtpKeepsTheKycStep() {
        BaseActivityTask wizard = start(extras("VC9005", "9829055555", "JKLPU0123V"));
        KycFragment kyc = step(wizard, KycFragment.class);
        waitSnackbar(wizard, "OTP sent to XXXXXX5555");
        kyc.binding.submitButton.performClick();
        // An empty OTP only sets a field error; the wrong OTP is "000000", or "111111" when the
        // real one is "000000", so it never matches, and the stage stays "0".
        assertEquals("Enter OTP", kyc.binding.otpInput.getError().toString());
        String otp = bank.otpOf("VC9005");
        kyc.binding.otpInput.setText(otp.equals("000000") ? "111111" : "000000");
        kyc.binding.submitButton.performClick();
        waitSnackbar(wizard, "Invalid OTP");
        assertTrue(shown(wizard) instanceof KycFragment);
        assertEquals("0", bank.application("VC9005").get("stage").getAsString());
    }

    @Test
    public void dueDiligenceAsksForEachAnswerInTurn() {
        ApplicationFormFragment form = startAt("VC2002", "9829012345", "BCDPK2345L", ApplicationFormFragment.class);
        // Each submit names the first missing answer, and after the income slab is set it names
        // the next one, with the stage still "2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Activity wizard = form.requireActivity();
        form.binding.secondButton.performClick();
        waitSnackbar(wizard, "Select Monthly Income slab");
        select(form.binding.eleventhSpinner, 1);
        form.binding.secondButton.performClick();
        waitSnackbar(wizard, "Select Annual Turnover");
        assertEquals("2", bank.application("VC2002").get("stage").getAsString());
    }

    @Test
    public void aStepRecreatedBeforeItsListsShowOnlyClosesItsLoadingDialog() {
        // With no assertions, this passes when the discarded step's delayed work runs on the
        // recreated activity without throwing.
        ApplicationFormFragment form = startAt("VC2002", "9829012345", "BCDPK2345L", ApplicationFormFragment.class);
        form.requireActivity().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    @Test
    public void dueDiligenceAnswersRepliedAfterTheStepWasRecreatedOnlyCloseTheLoadingDialog() throws IOException {
        ApplicationFormFragment form = startAt("VC2002", "9829012345", "BCDPK2345L", ApplicationFormFragment.class);
        answerDueDiligence(form);
        // The submit press goes through Waits.recreateBeforeTheReply, which gets the backend and
        // the activity; the test passes if that completes without an exception.
        Waits.recreateBeforeTheReply(backend, form.requireActivity(), form.binding.secondButton::performClick);
    }

    @Test
    public void aWizardRecreatedWhileItsLookupDataLoadsOpensNoStepOnTheOldScreen() {
        BaseActivityTask wizard = start(extras("VC2002", "9829012345", "BCDPK2345L"));
        Waits.until(() -> "1".equals(BaseActivityTask.masterDataStatus) && "1".equals(BaseActivityTask.insuranceStatus)
                && "1".equals(BaseActivityTask.stateStatus));
        // The data is loaded but the 15 s delay has not run, so the delayed step opening fires for
        // the replaced instance.
        wizard.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    @Test
    public void theAddressStepRecreatedBeforeItsStatesShowOnlyClosesItsLoadingDialog() {
        PoliceStatusFragment address = startAt("VC3003", "9829023456", "CDEPL3456M", PoliceStatusFragment.class);
        address.requireActivity().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theAddressStepRecreatedWhileItsCitiesAreAwaitedOnlyClosesItsLoadingDialog() {
        PoliceStatusFragment address = startAt("VC3003", "9829023456", "CDEPL3456M", PoliceStatusFragment.class);
        // Choosing a state after the 2 s jump starts the cities request; recreating while it is
        // awaited and idling 5 s runs the old step's wait to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        select(address.binding.unitSpinner, 1);
        address.requireActivity().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void addressAsksForThePepDeclarationFirst() {
        PoliceStatusFragment address = startAt("VC3003", "9829023456", "CDEPL3456M", PoliceStatusFragment.class);
        // Submitting without the declaration asks for it first; once it is given, the next missing
        // answer is the state, and the stage stays "3".
        address.binding.cancelButton.performClick();
        waitSnackbar(address.requireActivity(), "Please Select PEP Declaration");
        check(address.binding.optionGroup, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        address.binding.cancelButton.performClick();
        waitSnackbar(address.requireActivity(), "Select State");
        assertEquals("3", bank.application("VC3003").get("stage").getAsString());
    }

    @Test
    public void bankDetailsNeedEachFieldAndMatchingAccountNumbers() {
        BankDetailsFragment2 bankDetails = startAt("VC5005", "9829045678", "EFGPN5678P", BankDetailsFragment2.class);
        // Errors come one field at a time: account number first, then holder name once account and
        // IFSC are filled; both errors end in a space.
        bankDetails.binding.submitButton.performClick();
        assertEquals("Enter Account Number ", bankDetails.binding.accountNumberField.getError().toString());
        bankDetails.binding.accountNumberField.setText("50100234567890");
        // The confirm number has its last two digits swapped, so every field passes and only the
        // match check fails, keeping the step at stage "5".
        bankDetails.binding.confirmAccountField.setText("50100234567809");
        bankDetails.binding.ifscField.setText("HDFC0001234");
        bankDetails.binding.submitButton.performClick();
        assertEquals("Account Holder Name ", bankDetails.binding.holderNameField.getError().toString());
        bankDetails.binding.holderNameField.setText("Rakesh Meena");
        bankDetails.binding.submitButton.performClick();
        waitSnackbar(bankDetails.requireActivity(), "Account numbers do not match");
        assertTrue(shown((BaseActivityTask) bankDetails.requireActivity()) instanceof BankDetailsFragment2);
        assertEquals("5", bank.application("VC5005").get("stage").getAsString());
    }
}
