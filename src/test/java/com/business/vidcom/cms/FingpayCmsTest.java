/*
 * Drives the collection screens of the CMS SDK that are reached from the home grid's Loan
 * Collection tile, against a fresh backend for each test. Setup clicks the tile, builds the
 * corporate chooser from the intent that was started, and waits until its list has an adapter.
 * open clicks a corporate by name and builds the screen it started. Each flow then fills views
 * through type, check and select and follows each screen change through next. Where an OTP is
 * needed, confirmOtp reads the code from the backend's CMS endpoints and returns the text of the
 * message dialog, and the tests assert on that text and on the payments, merchants or tokens the
 * backend holds.
 */
package com.business.vidcom.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.vidcom.Waits;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.business.vidcom.host.BackendStandIn;
import com.business.vidcom.host.FingpayCmsEndpoints;
import com.fenverix.HomeFragment;
import com.selbetix.ubercms_bc_sdk.AdaniCustomerIdScreen;
import com.selbetix.ubercms_bc_sdk.AdaniDetailsScreen;
import com.selbetix.ubercms_bc_sdk.CmsBajajAgentScreen;
import com.selbetix.ubercms_bc_sdk.CmsDvaraScreen;
import com.selbetix.ubercms_bc_sdk.CmsIciciDenominationsScreen;
import com.selbetix.ubercms_bc_sdk.CmsMidlandScreen;
import com.selbetix.ubercms_bc_sdk.CmsOtpScreen;
import com.selbetix.ubercms_bc_sdk.CmsSamastaBranchScreen;
import com.selbetix.ubercms_bc_sdk.CmsSamastaCenterScreen;
import com.selbetix.ubercms_bc_sdk.CmsSatyaScreen;
import com.selbetix.ubercms_bc_sdk.CmsScanQrScreen;
import com.selbetix.ubercms_bc_sdk.CmsSvatantraCustNewScreen;
import com.selbetix.ubercms_bc_sdk.CmsSvatantraNewScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataCapitalNewScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataCapitalScreen;
import com.selbetix.ubercms_bc_sdk.CmsTataDenominationsScreen;
import com.selbetix.ubercms_bc_sdk.CorporateListScreen;
import com.selbetix.ubercms_bc_sdk.EurekaForbesDenominationScreen;
import com.selbetix.ubercms_bc_sdk.EurekaForbesMerchantDetailsScreen;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.utils.Globals;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.Spinner;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.selbetix.ubercms_bc_sdk.MapsActivity;
import com.selbetix.ubercms_bc_sdk.PayByCashOnBoarding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lenders' collections of the FingPay CMS SDK, from the home screen's Loan Collection tile. */
@RunWith(RobolectricTestRunner.class)
public class FingpayCmsTest {

    /**
     * Set up in openTheChooser and shared by every test; chooser is the corporate list that open
     * and the onboarding test start from.
     */
    BackendStandIn backend;
    MainActivity main;
    CorporateListScreen chooser;

    @Before
    public void openTheChooser() throws Exception {
        backend = BackendStandIn.start();
        main = Waits.signIn(backend);
        // The cast requires the signed-in home fragment to be in the container.
        RecyclerView grid = ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).binding.serviceGrid;
        grid.measure(0, 0);
        // The grid is laid out 480 px wide and 2000 px tall so its rows bind and the Loan
        // Collection tile is among the laid-out children; an unbound tile would never be clicked.
        grid.layout(0, 0, 480, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i)).getText().toString().equals("Loan Collection")) {
                grid.getChildAt(i).performClick();
            }
        }
        // Builds the chooser from the next intent main started, which has to be the one fired by
        // the tile click.
        chooser = Robolectric.buildActivity(CorporateListScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Setup ends only once the corporate list has an adapter, so the corporates field is
        // filled before open reads it.
        Waits.until(() -> chooser.corporatesLv.getAdapter() != null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    FingpayCmsEndpoints service() {
        return backend.area(FingpayCmsEndpoints.class);
    }

    /** The lender's screen that the chooser opens for the corporate of that name. */
    <T extends Activity> T open(String name, Class<T> screen) {
        // Clicks every corporate whose super-merchant name matches; if none matches, nothing is
        // started and reading the intent below fails the test.
        for (int i = 0; i < chooser.corporates.size(); i++) {
            if (chooser.corporates.get(i).getSuperMerchantName().equals(name)) {
                chooser.corporatesLv.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // The launch is recorded both as started-for-result and as a plain start; this call drains
        // the plain queue so a later next(chooser, ...) does not pick up the same intent.
        shadowOf(chooser).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the new screen through create, start and resume, so its views are ready for
        // type and check.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started next, opened. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Waits because the next screen may be started only after a backend reply arrives.
        Waits.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void check(Activity screen, int group, int button) {
        ((RadioGroup) screen.findViewById(group)).check(button);
        // Idles the main looper so the group's change listener runs before the next field is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The SDK's message dialog showing, with its message. */
    static String dialogMessage() {
        // Requires both the SDK dialog class and a showing state, so an older dialog of another
        // kind, or one already dismissed, does not satisfy the wait.
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialogRnfi
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The OTP that the service sent, confirmed: the server's result is shown. */
    String confirmOtp(Activity from) {
        CmsOtpScreen otp = next(from, CmsOtpScreen.class);
        // The backend keys OTPs by Globals.fingpayTransactionId, a static the SDK must have set by
        // the time the OTP screen is open.
        otp.inputEt.setText(service().otpOf(Globals.fingpayTransactionId));
        otp.confirmBtn.performClick();
        return dialogMessage();
    }

    @Test
    public void midlandAgentsCollectionIsConfirmedWithTheOtp() {
        CmsMidlandScreen screen = open("Midland Microfin", CmsMidlandScreen.class);
        check(screen, R.id.rg_type, R.id.rb_agent);
        assertEquals("Member ID", ((EditText) screen.findViewById(R.id.et_member_id)).getHint().toString());
        type(screen, R.id.et_member_id, "EMP7701");
        screen.findViewById(R.id.iv_go).performClick();
        Waits.until(() -> text(screen, R.id.tv_employee_name).equals("Ramesh Gupta"));
        check(screen, R.id.rg_agent, R.id.rb_agent_yes);
        type(screen, R.id.et_amount, "1200");
        type(screen, R.id.et_mobile, "9829077001");
        screen.findViewById(R.id.btn_next).performClick();
        // The amount typed as 1200 comes back formatted with two decimals, 1200.00, and exactly
        // one payment is stored.
        assertEquals("Payment of Rs 1200.00 for EMP7701 successful, transaction FPCMS880001", confirmOtp(screen));
        assertEquals(1, service().payments.size());
    }
    @Test
    public void dvaraAgentsCollectionGoesToTheMobileTyped() {
        CmsDvaraScreen screen = open("Dvara KGFS", CmsDvaraScreen.class);
        type(screen, R.id.et_member_id, "DV3150");
        screen.findViewById(R.id.iv_go).performClick();
        Waits.until(() -> text(screen, R.id.tv_employee_name).equals("Suresh Iyer"));
        check(screen, R.id.rg_agent, R.id.rb_agent_yes);
        type(screen, R.id.et_amount, "2500");
        type(screen, R.id.et_mobile, "9000011111");
        // a new look-up hides Next until its agent is confirmed again
        screen.findViewById(R.id.iv_go).performClick();
        // Next stays hidden until the agent panel is visible again and the agent is re-confirmed
        // below.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_next).getVisibility());
        Waits.until(() -> screen.findViewById(R.id.layout_agent_ml).getVisibility() == View.VISIBLE);
        check(screen, R.id.rg_agent, R.id.rb_agent_yes);
        screen.findViewById(R.id.btn_next).performClick();
        assertTrue(confirmOtp(screen).startsWith("Payment of Rs 2500.00 for DV3150 successful"));
        // The payment stores the mobile number that was typed, not one returned by the look-up.
        assertEquals("9000011111", service().payments.get(0).get("mobile").getAsString());
    }

    @Test
    public void satyaCustomersLoanIsCollectedWithinItsDemand() {
        CmsSatyaScreen screen = open("Satya MicroCapital", CmsSatyaScreen.class);
        assertEquals("Satya MicroCapital", text(screen, R.id.tv_screen_name));
        check(screen, R.id.rg_type, R.id.rb_customer);
        type(screen, R.id.et_member_id, "ST20001");
        screen.findViewById(R.id.iv_go).performClick();
        Waits.until(() -> text(screen, R.id.tv_member_name).equals("Meena Kumari"));
        check(screen, R.id.rg_customer_ml, R.id.rb_individual);
        type(screen, R.id.et_amount, "1500");
        type(screen, R.id.et_mobile, "9811122233");
        screen.findViewById(R.id.btn_next).performClick();
        // 1500 exceeds the demand of 1200 and is refused; the dialog is dismissed with its
        // positive button before the amount is retyped as 1200.
        assertEquals("Amount is more than the demand of 1200", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(screen, R.id.et_amount, "1200");
        screen.findViewById(R.id.btn_next).performClick();
        assertTrue(confirmOtp(screen).startsWith("Payment of Rs 1200.00 for ST20001 successful"));
    }
    @Test
    public void samastaCentresDemandIsCollectedFromTheCentreScreen() {
        CmsSamastaBranchScreen screen = open("Samasta Microfinance", CmsSamastaBranchScreen.class);
        check(screen, R.id.rg_type, R.id.rb_customer);
        check(screen, R.id.rg_customer_type, R.id.rb_center);
        type(screen, R.id.et_center_number, "C12");
        type(screen, R.id.et_branch_id, "BLR07");
        screen.findViewById(R.id.btn_next).performClick();
        CmsSamastaCenterScreen centre = next(screen, CmsSamastaCenterScreen.class);
        // The centre screen lists each member's due; the total collected for the centre is
        // 1450.00.
        assertTrue(centre.messageTv.getText().toString().contains("Gowri N: 800.00"));
        centre.inputEt.setText("9880011122");
        centre.confirmBtn.performClick();
        assertTrue(confirmOtp(centre).startsWith("Payment of Rs 1450.00 for C12 successful"));
    }

    @Test
    public void svatantraGroupsDemandIsCollectedFromItsCustomers() {
        CmsSvatantraNewScreen screen = open("Svatantra Microfin", CmsSvatantraNewScreen.class);
        check(screen, R.id.rg_type, R.id.rb_customer);
        type(screen, R.id.et_grp_id, "G410");
        type(screen, R.id.et_sfo, "SFO1");
        screen.findViewById(R.id.btn_go).performClick();
        Waits.until(() -> text(screen, R.id.tv_grp_name).equals("Lucknow"));
        check(screen, R.id.rg_group, R.id.rb_grp_yes);
        screen.findViewById(R.id.btn_next).performClick();
        CmsSvatantraCustNewScreen customers = next(screen, CmsSvatantraCustNewScreen.class);
        customers.inputEt.setText("9415012345");
        customers.confirmBtn.performClick();
        assertTrue(confirmOtp(customers).startsWith("Payment of Rs 1600.00 for group successful"));
    }
    /** Bajaj's customer screen with the loan looked up for the payment type and the customer confirmed. */
    CmsBajajAgentScreen bajajCustomer(int paymentType, String loan, String customer) {
        CmsBajajAgentScreen screen = open("Bajaj Finance", CmsBajajAgentScreen.class);
        check(screen, R.id.rg_type, R.id.rb_customer);
        check(screen, R.id.rg_payment_type, paymentType);
        type(screen, R.id.et_agency_id, loan);
        screen.findViewById(R.id.proceed).performClick();
        Waits.until(() -> text(screen, R.id.tv_cust_name).equals(customer));
        check(screen, R.id.rg_customer, R.id.rb_cust_yes);
        return screen;
    }

    @Test
    public void bajajCustomersOverdueEmiIsCollected() {
        CmsBajajAgentScreen screen = bajajCustomer(R.id.rb_overdue, "BJ442001", "Vikas Sharma");
        // The overdue payment is the loan's EMI, which the agent cannot change.
        assertEquals("1800", text(screen, R.id.et_amount));
        // The total overdue (5400) is shown apart from the amount collected (1800).
        assertEquals("5400", text(screen, R.id.tv_total_overdue));
        type(screen, R.id.et_mobile, "9876501234");
        screen.findViewById(R.id.btn_next).performClick();
        assertTrue(confirmOtp(screen).startsWith("Payment of Rs 1800.00 for BJ442001 successful"));
    }

    @Test
    public void bajajForeclosureOfALoanWithNothingOverdueIsCollected() {
        CmsBajajAgentScreen screen = bajajCustomer(R.id.rb_foreclosure, "BJ442002", "Neha Gupta");
        // For foreclosure the amount field is filled from the look-up as 52000.
        assertEquals("52000", text(screen, R.id.et_amount));
        type(screen, R.id.et_mobile, "9876501235");
        screen.findViewById(R.id.btn_next).performClick();
        assertTrue(confirmOtp(screen).startsWith("Payment of Rs 52000.00 for BJ442002 successful"));
    }
    @Test
    public void tataCapitalCustomersOverdueAndChargesAreCollected() {
        CmsTataCapitalNewScreen screen = open("Tata Capital", CmsTataCapitalNewScreen.class);
        check(screen, R.id.rg_type, R.id.rb_customer);
        type(screen, R.id.et_loan_id, "TCL1024001");
        screen.findViewById(R.id.iv_go).performClick();
        // Waiting on the outstanding amount of 2500 shows the loan look-up has returned.
        Waits.until(() -> text(screen, R.id.et_outstanding_amount).equals("2500"));
        check(screen, R.id.rg_customer, R.id.rb_customer_yes);
        type(screen, R.id.et_outstanding_charges, "200");
        type(screen, R.id.et_cust_mobile, "9820098200");
        screen.findViewById(R.id.btn_next).performClick();
        // Charges of 200 exceed the cap of 150 and are refused; with 150 the payment is 2500 + 150
        // = 2650.00.
        assertEquals("Please make sure outstanding Charges should not be more than 150",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(screen, R.id.et_outstanding_charges, "150");
        screen.findViewById(R.id.btn_next).performClick();
        CmsIciciDenominationsScreen denominations = next(screen, CmsIciciDenominationsScreen.class);
        // The denominations screen is confirmed without changes.
        denominations.confirmBtn.performClick();
        assertTrue(confirmOtp(denominations).startsWith("Payment of Rs 2650.00 for TCL1024001 successful"));
    }
    @Test
    public void eurekaForbesSheetsAreDepositedAsOnePayment() {
        EurekaForbesMerchantDetailsScreen screen = open("Eureka Forbes", EurekaForbesMerchantDetailsScreen.class);
        type(screen, R.id.jos_no_et, "S1234567");
        type(screen, R.id.amount_et, "1500");
        type(screen, R.id.BA_Code_et, "BA01");
        type(screen, R.id.Customer_Code, "CU12345678");
        type(screen, R.id.jos_no_et2, "S7654321");
        type(screen, R.id.amount_et2, "700");
        type(screen, R.id.BA_Code_et2, "BA0");
        type(screen, R.id.Customer_Code2, "CU87654321");
        screen.findViewById(R.id.btn_next).performClick();
        // The second sheet's BA code "BA0" is refused, reported for sheet 2; once corrected, both
        // sheets form one payment of 1500 + 700 = 2200.00.
        assertEquals("Please enter correct BA code at 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
        type(screen, R.id.BA_Code_et2, "BA02");
        screen.findViewById(R.id.btn_next).performClick();
        EurekaForbesDenominationScreen deposit = next(screen, EurekaForbesDenominationScreen.class);
        deposit.confirmBtn.performClick();
        assertTrue(confirmOtp(deposit).startsWith("Payment of Rs 2200.00 for FPBC1001 successful"));
    }

    @Test
    public void adaniGasBillIsPaidWithTheCustomersOtp() {
        AdaniCustomerIdScreen screen = open("Adani Gas", AdaniCustomerIdScreen.class);
        type(screen, R.id.et_cust_id, "ADG945001");
        screen.findViewById(R.id.btn_next).performClick();
        AdaniDetailsScreen bill = next(screen, AdaniDetailsScreen.class);
        assertEquals("Harish Patel\nBill amount: 845.50", bill.messageTv.getText().toString());
        bill.inputEt.setText("9825098250");
        bill.confirmBtn.performClick();
        Waits.until(() -> bill.messageTv.getText().toString().equals("OTP sent to 9825098250"));
        // Takes the first pending transaction, which relies on this bill being the only one
        // awaiting its OTP.
        String txn = service().pending.keySet().iterator().next();
        bill.inputEt.setText(service().otpOf(txn));
        bill.confirmBtn.performClick();
        assertTrue(dialogMessage().startsWith("Payment of Rs 845.50 for ADG945001 successful"));
    }
    @Test
    public void payByCashMerchantIsOnboardedWithItsEkycPlaceAndPhoto() {
        // Location permission and a last known GPS fix are set before the form opens, so the map
        // picker starts from that latitude and longitude.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.9124);
        fix.setLongitude(75.7873);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        chooser.payByCashBtn.performClick();
        PayByCashOnBoarding form = next(chooser, PayByCashOnBoarding.class);
        Waits.until(() -> text(form, R.id.et_merchant_name).equals("Rakesh Kirana Store"));
        assertEquals("9829012345", text(form, R.id.et_merchant_mobile_number));

        // The shop's place corrected on the map picker.
        Waits.tap(form.findViewById(R.id.layout_map));
        // The picker is started for a result, and its result is fed back by hand through
        // receiveResult after the picker is confirmed.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, pick).setup().get();
        // The latitude is prefilled from the fix as "26.9124"; only the longitude is edited, to
        // 75.8.
        assertEquals("26.9124", map.inputEt.getText().toString());
        map.longitudeEt.setText("75.8");
        map.confirmBtn.performClick();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        type(form, R.id.et_shop_pincode, "302001");
        type(form, R.id.et_merchant_shop_name, "Rakesh Kirana");
        type(form, R.id.et_merchant_shop_address, "12 MI Road");
        type(form, R.id.et_shop_number, "12");
        type(form, R.id.et_street, "MI Road");
        type(form, R.id.et_landmark, "Near GPO");
        type(form, R.id.et_city, "Jaipur");
        type(form, R.id.et_district, "Jaipur");
        select(form, R.id.et_state_dropdown, "Rajasthan");
        select(form, R.id.et_shop_category, "Kirana Stores");
        select(form, R.id.et_shop_open_working_days, "Monday - Saturday");
        select(form, R.id.et_shop_open_time, "6.00 Am - 9.00 Pm");
        form.findViewById(R.id.btn_proceed).performClick();
        // Proceeding without an image is refused until a photo is supplied.
        assertEquals("Please select an image.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Camera permission is granted before the camera choice; the capture intent is only
        // checked, never answered.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chooseUpload(form, R.id.layout_camera, "Camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
        chooseUpload(form, R.id.layout_files, "Gallery");
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A 40 by 30 blue bitmap is encoded as PNG and registered under the content URI, so the
        // form can read the picture returned by the gallery pick.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));

        // With the photo set, proceeding onboards the merchant, which is stored with the map's
        // longitude of 75.8 and the chosen state.
        form.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Successfully onboarded", dialogMessage());
        JsonObject merchant = service().merchants.get(0);
        assertEquals("Rakesh Kirana Store", merchant.get("merchantName").getAsString());
        assertEquals(75.8, merchant.get("longitude").getAsDouble(), 0);
        assertEquals("Rajasthan", merchant.get("state").getAsString());
    }

    /** Opens the upload sheet and taps the choice that shows the word. */
    static void chooseUpload(Activity form, int choice, String word) {
        form.findViewById(R.id.upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The option is looked up in the latest dialog, which has to be the bottom sheet opened by
        // the upload click.
        LinearLayout option = ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(choice);
        assertEquals(word, ((TextView) option.getChildAt(0)).getText().toString());
        // A height above zero shows the option was laid out before it is tapped.
        assertTrue(option.getHeight() > 0);
        Waits.tap(option);
    }

    static void select(Activity screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        // Selects every item whose trimmed text equals the given item; the looper is then idled so
        // the spinner's selection listener runs.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().trim().equals(item)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
    @Test
    public void anExpiredServiceSessionLogsTheAgentOut() {
        CmsMidlandScreen screen = open("Midland Microfin", CmsMidlandScreen.class);
        // Clearing the backend's tokens makes the next request be treated as an expired session.
        service().tokens.clear();
        check(screen, R.id.rg_type, R.id.rb_agent);
        assertEquals("Member ID", ((EditText) screen.findViewById(R.id.et_member_id)).getHint().toString());
        type(screen, R.id.et_member_id, "EMP7701");
        screen.findViewById(R.id.iv_go).performClick();
        assertEquals("Session expired, please login again", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK set, and the collection screen
        // finishes.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }
    @Test
    public void aScannedCollectionQrsDropIsCollected() {
        CmsSatyaScreen screen = open("Satya MicroCapital", CmsSatyaScreen.class);
        screen.findViewById(R.id.btn_scan).performClick();
        CmsScanQrScreen scan = next(screen, CmsScanQrScreen.class);
        scan.confirmBtn.performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The scanner's reply carries the scanned code in the SCAN_RESULT extra.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "DROPQR1"));
        // Waits for the message built from the cash_drop_amt string followed by the amount 3500.
        Waits.until(() -> scan.messageTv.getText().toString().startsWith(scan.getString(R.string.cash_drop_amt) + " 3500"));
        scan.confirmBtn.performClick();
        assertEquals("Cash of Rs 3500 collected", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the success dialog finishes the scan screen.
        assertTrue(scan.isFinishing());
    }
    @Test
    public void svatantraAgentsTokenIsDeposited() {
        CmsSvatantraNewScreen screen = open("Svatantra Microfin", CmsSvatantraNewScreen.class);
        check(screen, R.id.rg_type, R.id.rb_agent);
        type(screen, R.id.et_token_id, "TK410001");
        screen.findViewById(R.id.iv_go_agent).performClick();
        // The token amount is shown with a grouping separator as "3,200", while the payment
        // message uses 3200.00.
        Waits.until(() -> text(screen, R.id.tv_amt_agent).equals("3,200"));
        check(screen, R.id.rg_amt, R.id.rb_amt_yes);
        type(screen, R.id.et_mobile, "9415000001");
        screen.findViewById(R.id.btn_next_agent).performClick();
        assertTrue(confirmOtp(screen).startsWith("Payment of Rs 3200.00 for TK410001 successful"));
    }

    @Test
    public void tataCapitalAgentsBatchIsDeposited() {
        CmsTataCapitalNewScreen screen = open("Tata Capital", CmsTataCapitalNewScreen.class);
        check(screen, R.id.rg_type, R.id.rb_agent);
        type(screen, R.id.et_batch_id, "B1024");
        type(screen, R.id.et_mcollect_id, "MC77");
        type(screen, R.id.et_mobile, "9820011111");
        check(screen, R.id.rg_agent, R.id.rb_agent_yes);
        screen.findViewById(R.id.btn_proceed).performClick();
        CmsTataDenominationsScreen deposit = next(screen, CmsTataDenominationsScreen.class);
        // The deposit screen's message ends with the batch amount, 18,000.00, which becomes the
        // payment of 18000.00.
        assertTrue(deposit.messageTv.getText().toString().endsWith("Amount: 18,000.00"));
        deposit.confirmBtn.performClick();
        assertTrue(confirmOtp(deposit).startsWith("Payment of Rs 18000.00 for B1024 successful"));
    }
    @Test
    public void tataCapitalLoanOfAScannedQrIsCollected() {
        CmsTataCapitalNewScreen screen = open("Tata Capital", CmsTataCapitalNewScreen.class);
        screen.findViewById(R.id.btn_scan_qr).performClick();
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Drains the plain start record of the scanner launch so that next(screen, ...) below
        // finds the loan screen instead.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TCQR1"));
        CmsTataCapitalScreen loan = next(screen, CmsTataCapitalScreen.class);
        // The loan screen's message is built from the scanned code's look-up, giving an amount of
        // 1,200.00.
        assertEquals("Arjun Mehta\nLoan TCL1024001\nAmount: 1,200.00", loan.messageTv.getText().toString());
        loan.inputEt.setText("9820022222");
        loan.confirmBtn.performClick();
        assertTrue(confirmOtp(loan).startsWith("Payment of Rs 1200.00 for TCL1024001 successful"));
    }
}
