/*
 * Lists the corporates an agent can collect for and opens the chosen one's screen. CorporatesTask
 * first posts the app user and session to the login URL, saves the returned token and bcLoginId,
 * and then fetches the corporate master. The names are listed in the same order as corporates, so
 * a click position picks its model. open sets Globals.selectedCorporate and
 * selectedCorporateModel, adds location, IMEI, login ids and phone, and starts the screen for a
 * result. Any RESULT_OK message coming back is shown in resultTv.
 */
package com.selbetix.ubercms_bc_sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.business.fenverix.model.LoginModel;
import com.business.vidcom.dashboard.MainActivity;
import com.fenverix.PermissionUtil;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's corporate chooser: it logs the signed-in agent into the corporate service
 * (loginUrlTag, keeping its token and the agent's BC login id as USERNAME_PREF), lists the
 * corporates of corpMasterUrlTag and opens the chosen lender's screen by its super merchant id,
 * with Globals.selectedCorporateModel set and the extras the screens read; the screen's result is
 * shown here. Pay by Cash onboards a merchant under the agent.
 */
public class CorporateListScreen extends Activity {

    /** The screens by super merchant id; any other corporate is collected on the Satya screen. */
    static final Map<Integer, Class<? extends Activity>> SCREENS = new HashMap<>();
    static {
        // Keys are super merchant ids; the lender screens and CmsOtpScreen.url() branch on the
        // same numbers, e.g. 442 and 410.
        SCREENS.put(442, CmsBajajAgentScreen.class);
        SCREENS.put(315, CmsDvaraScreen.class);
        SCREENS.put(771, CmsMidlandScreen.class);
        SCREENS.put(326, CmsSamastaBranchScreen.class);
        SCREENS.put(410, CmsSvatantraNewScreen.class);
        SCREENS.put(1024, CmsTataCapitalNewScreen.class);
        SCREENS.put(1251, EurekaForbesMerchantDetailsScreen.class);
        SCREENS.put(945, AdaniCustomerIdScreen.class);
    }

    public ListView corporatesLv;
    public TextView resultTv;
    public Button payByCashBtn;
    /**
     * Empty until the task fills it; the list adapter is built from it in the same order.
     */
    public List<CorporateMasterModel> corporates = new ArrayList<>();
    /**
     * The login reply's data object, null until the login succeeds. open and the Pay by Cash
     * button dereference it, so both need the task to have succeeded.
     */
    private JsonObject login;
    /**
     * Start at 0 and are set only when a last location arrives, so a corporate opened earlier gets
     * 0, 0.
     */
    private double latitude, longitude;
    /**
     * Written by post on the background thread and read in onPostExecute.
     */
    private boolean isLogout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_corporate_screen);
        corporatesLv = findViewById(R.id.lv_corporates);
        resultTv = findViewById(R.id.tv_result);
        payByCashBtn = findViewById(R.id.btn_pay_by_cash);
        // The position indexes corporates directly, so it relies on the adapter's names keeping
        // that order.
        corporatesLv.setOnItemClickListener((parent, view, position, id) -> open(corporates.get(position)));
        payByCashBtn.setOnClickListener(v -> startActivity(new Intent(this, PayByCashOnBoarding.class)
                .putExtra("bcsupermerchantid", login.get("bcSuperMerchantId").getAsString())
                .putExtra("bcloginid", login.get("bcLoginId").getAsString())));
        // Without fine-location permission no location is requested, and the coordinates stay 0.
        if (PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, (Location location) -> {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            });
        }
        // Runs once per onCreate; the login and the corporate list are both fetched again when the
        // activity is recreated.
        new CorporatesTask().execute();
    }

    private void open(CorporateMasterModel corporate) {
        int id = corporate.getSuperMerchantId();
        Globals.selectedCorporateModel = corporate;
        Globals.selectedCorporate = id;
        // Any id not in SCREENS opens CmsSatyaScreen.
        Class<? extends Activity> screen = SCREENS.containsKey(id) ? SCREENS.get(id) : CmsSatyaScreen.class;
        Intent intent = new Intent(this, screen);
        // These three screens read SUPER_MERCHANTID as a string and the rest read an int; e.g. 442
        // is sent as "442", 315 as the int 315.
        boolean idAsString = screen == CmsBajajAgentScreen.class || screen == CmsSvatantraNewScreen.class
                || screen == EurekaForbesMerchantDetailsScreen.class;
        if (idAsString) {
            intent.putExtra("SUPER_MERCHANTID", String.valueOf(id));
        } else {
            intent.putExtra("SUPER_MERCHANTID", id);
        }
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("IMEI", Utils.getImei(this));
        intent.putExtra("MERCHANT_ID", login.get("bcLoginId").getAsString());
        // EMPLOYEED_ID carries the same bcLoginId as MERCHANT_ID, under the key as spelled.
        intent.putExtra("EMPLOYEED_ID", login.get("bcLoginId").getAsString());
        intent.putExtra("MOBILE_NUMBER", LoginModel.getInstance().getPhone());
        // Request code 1 is not checked when the result comes back.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data shows a message; e.g. CmsOtpScreen's MESSAGE arrives here
        // through FORWARD_RESULT past screens that finished.
        if (resultCode == RESULT_OK && data != null) {
            resultTv.setText(data.getStringExtra("MESSAGE"));
        }
    }

    /** The service's login for the agent's app session, then its corporates. */
    public class CorporatesTask extends AsyncTask<Object, Object, String> {
        @Override
        public void onPreExecute() {
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            Utils.getProgressDialog(CorporateListScreen.this);
        }

        @Override
        public String doInBackground(Object... objects) {
            try {
                DataSource dataSource = new DataSource(CorporateListScreen.this);
                Map<String, String> request = new HashMap<>();
                request.put("userId", LoginModel.getInstance().getUserid());
                request.put("session", MainActivity.loginSession);
                // Login comes first; the corporate master is requested only once the login data
                // has been saved.
                JsonObject reply = post(FingPayUtils.getLoginUrl(), request);
                if (reply == null) {
                    return null;
                }
                login = reply.getAsJsonObject("data");
                // TOKEN_PREF and USERNAME_PREF are saved for later requests; CmsScanQrScreen reads
                // USERNAME_PREF.
                dataSource.shardPreferences.setValue("TOKEN_PREF", login.get("token").getAsString());
                dataSource.shardPreferences.setValue("USERNAME_PREF", login.get("bcLoginId").getAsString());
                reply = post(FingPayUtils.getCorpMasterUrl(), new HashMap<>());
                if (reply != null) {
                    // If this reply fails, corporates keeps its previous value and lastErrMsg
                    // makes onPostExecute show the error.
                    corporates = new Gson().fromJson(reply.get("data"), new TypeToken<List<CorporateMasterModel>>() { }.getType());
                }
            } catch (Exception e) {
                // Missing fields in either reply also land here, and the exception text becomes
                // the message shown.
                Globals.lastErrMsg = e.toString();
            }
            // Always null; onPostExecute tells success by whether lastErrMsg is set.
            return null;
        }

        private JsonObject post(String url, Object request) throws Exception {
            InputStream in = HttpRequest.postData(url, new Gson().toJson(request), CorporateListScreen.this);
            JsonObject reply = in == null ? null : Utils.parseResponse(in, JsonObject.class);
            if (reply == null) {
                Globals.lastErrMsg = getString(R.string.response_null);
                return null;
            }
            if (!reply.get("status").getAsBoolean()) {
                // Unlike CmsStepScreen.post, statusCode is required here; without it an exception
                // is thrown, and its text replaces the service's message.
                long code = reply.get("statusCode").getAsLong();
                // 10006 and 10018 set isLogout, which is passed to the dialog as its logout flag.
                isLogout = code == 10006L || code == 10018L;
                Globals.lastErrMsg = reply.get("message").getAsString();
                return null;
            }
            return reply;
        }

        @Override
        public void onPostExecute(String result) {
            Utils.dismissProgressDialog();
            if (Utils.isValidString(Globals.lastErrMsg)) {
                // The same finish and logout flags that CmsStepScreen.showMessage passes, with
                // finish always true here.
                CustomDialogRnfi dialog = new CustomDialogRnfi(CorporateListScreen.this, Globals.lastErrMsg, true, isLogout);
                dialog.setTitle(getString(R.string.alert_dialog_title));
                dialog.setCancelable(false);
                // Cleared before the dialog shows, so a later request doesn't see the old error.
                Globals.lastErrMsg = "";
                dialog.show();
                return;
            }
            // Built in the same order as corporates, so list position i is corporates.get(i).
            List<String> names = new ArrayList<>();
            for (CorporateMasterModel corporate : corporates) {
                names.add(corporate.getSuperMerchantName());
            }
            corporatesLv.setAdapter(new ArrayAdapter<>(CorporateListScreen.this, android.R.layout.simple_list_item_1, names));
        }
    }
}
