/*
 * Runs a multi-step onboarding wizard as an Android activity, holding all shared state in public
 * static fields. onCreate inflates the layout and calls readIncomingData, which checks nine launch
 * extras and passes them to requestToken. A successful token call hands its progress dialog to
 * loadStageStatus, which stores the mobile number, stage and request id and calls
 * checkStageAndProceed. Stages 0, 1 and 7 open their fragment at once. Any other stage first
 * starts the master, state and insurance fetches and opens the fragment after a fixed delay, using
 * the status flags those callbacks set. Every failure ends the activity through finishWithResult,
 * with the message in the result intent.
 */
package com.service.fino_rnfi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.service.subfino.R;
import com.fenverix.ActivityBaseBinding;
import com.fenverix.AadhaarFragment;
import com.fenverix.PoliceStatusFragment;
import retrofit2.Call;
import retrofit2.Callback;
import com.fenverix.ApiClient;
import retrofit2.Response;
import com.fenverix.ApplicationFormFragment;
import com.fenverix.BankDetailsFragment2;
import com.fenverix.DialogUtils;
import com.fenverix.DocumentsFragment;
import com.google.gson.JsonObject;
import com.fenverix.KycFragment;
import com.fenverix.LocationOption;
import com.fenverix.OptionItem;
import com.fenverix.RegistrationFragment;
import com.fenverix.SessionHolder;
import com.fenverix.StateItem;
import com.fenverix.StringPair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Back navigation goes only through binding.backButton, because onBackPressed is overridden to do
 * nothing. The static fields outlive the activity instance, so a second launch in the same process
 * starts with whatever the last run left in them.
 */
public class BaseActivityTask extends AppCompatActivity {

    /**
     * Filled from the "mobile" field of the stage-status response, not from the "mobile" launch
     * extra.
     */
    public static String mobileNumber;
    public static String longitude = "00.0000";
    /**
     * Replaced on every onCreate. showSnackbar and openStageFragment reach the views through it,
     * so they act on the most recently inflated layout.
     */
    public static ActivityBaseBinding binding;
    /**
     * Holds "" until loadStageStatus copies the response's "id" into it. fetchMasterData sends it,
     * so the master call must come after the stage call.
     */
    public static String requestId ="";
    public static String latitude = "00.0000";
    /**
     * One pair per mstBusiness entry, built from (Description, Type). It is only cleared in
     * reloadData, so populateMasterData appends to whatever is already there.
     */
    public static ArrayList<StringPair> typeList = new ArrayList<>();
    /**
     * After populateMasterData, each qN list holds the shared "Select" item with code "0",
     * followed by one item per typeList entry whose Type equals "QN" ignoring case.
     */
    public static ArrayList<OptionItem> q1Options = new ArrayList<>();
    public static ArrayList<OptionItem> q2Options = new ArrayList<>();
    public static ArrayList<OptionItem> q3Options = new ArrayList<>();
    public static ArrayList<OptionItem> q4Options = new ArrayList<>();
    public static ArrayList<OptionItem> q5Options = new ArrayList<>();
    public static ArrayList<OptionItem> q6Options = new ArrayList<>();
    public static ArrayList<OptionItem> q7Options = new ArrayList<>();
    public static ArrayList<OptionItem> q8Options = new ArrayList<>();
    public static ArrayList<OptionItem> q9Options = new ArrayList<>();
    public static ArrayList<OptionItem> q10Options = new ArrayList<>();
    public static ArrayList<OptionItem> q11Options = new ArrayList<>();
    public static ArrayList<OptionItem> q12Options = new ArrayList<>();
    /**
     * Receives only the default "Select" item from addToAllOptionLists. The type loop in
     * populateMasterData adds nothing to it.
     */
    public static ArrayList<OptionItem> allOptions = new ArrayList<>();
    public static ArrayList<OptionItem> q13Options = new ArrayList<>();
    /**
     * insuranceAgents has no placeholder entry, while insuranceCompanies starts with a "Select"
     * item whose id is "0".
     */
    public static ArrayList<OptionItem> insuranceAgents = new ArrayList<>();
    public static ArrayList<OptionItem> insuranceCompanies = new ArrayList<>();
    /**
     * stateItems keeps the state name in the first field and "Select" in the second. cities does
     * the reverse, with "Select" first and the city name second.
     */
    public static ArrayList<StateItem> stateItems = new ArrayList<>();
    public static ArrayList<StateItem> cities = new ArrayList<>();
    /**
     * Filled from mstStates as (code, description) pairs, with a "Select"/"Select" entry at index
     * 0.
     */
    public static ArrayList<LocationOption> states = new ArrayList<>();
    /**
     * The raw mstDistrict array, stored as received and not parsed here.
     */
    public static JSONArray districtsJson = null;
    /**
     * Stage code from the server, compared as a string. openStageFragment maps "0" to "5" and "7"
     * to fragments; any other value opens none.
     */
    public static String stage = "";
    /**
     * Each status is "1" after its fetch succeeds, and otherwise the error or server message. They
     * are never reset to "" in this class, so a value from an earlier run stays until the next
     * callback overwrites it.
     */
    public static String masterDataStatus = "";
    public static String insuranceStatus = "";
    public static String stateStatus = "";
    
    /**
     * Rebuilds both insurance lists from the server and sets insuranceStatus. It is only called
     * from populateMasterData, so it runs only after master data has parsed up to that point.
     */
    public void fetchInsuranceData() {
        insuranceAgents = new ArrayList<>();
        insuranceCompanies = new ArrayList<>();
        insuranceAgents.clear();
        insuranceCompanies.clear();

        // Uses the session token stored by requestToken, so it has no valid header before that
        // call succeeds.
        ApiClient.getInstance()
                .getApi()
                .getInsuranceData("Bearer "+ SessionHolder.token)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.isSuccessful()){
                            try{
                                // Converts Gson's JsonObject back to JSON text for org.json. A
                                // null body becomes the text "null", which fails to parse and
                                // lands in the JSONException branch.
                                String datta = String.valueOf(response.body());
                                JSONObject jsonObject = new JSONObject(datta);
                                // getInt and getString throw JSONException when the key is
                                // missing, so a reply without "statuscode" or "message" is
                                // reported as a parse error.
                                int statuscode = jsonObject.getInt("statuscode");
                                String message = jsonObject.getString("message");
                                if (statuscode == 200) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray insuranceAgent = data.getJSONArray("insurance_agent");
                                    JSONArray insuranceCompany = data.getJSONArray("insurance_company");
                                    // Each entry's "id" and "title" become an OptionItem. A
                                    // missing key aborts the loop and leaves the lists partly
                                    // filled.
                                    for (int i = 0; i < insuranceAgent.length(); i++) {
                                        JSONObject contact = insuranceAgent.getJSONObject(i);
                                        String code = contact.getString("id");
                                        String desc = contact.getString("title");
                                        OptionItem option = new OptionItem(code,desc);
                                        insuranceAgents.add(option);
                                    }
                                    // Only the company list gets a placeholder. Its index 0 is
                                    // "Select", so real companies start at index 1.
                                    OptionItem temp = new OptionItem("0","Select");
                                    insuranceCompanies.add(temp);
                                    for (int i = 0; i < insuranceCompany.length(); i++) {
                                        JSONObject contact = insuranceCompany.getJSONObject(i);
                                        String code = contact.getString("id");
                                        String desc = contact.getString("title");
                                        OptionItem option = new OptionItem(code,desc);
                                        insuranceCompanies.add(option);
                                    }
                                    showMessage(BaseActivityTask.this, message);
                                    // Set only after both lists are complete. An exception in
                                    // either loop leaves insuranceStatus holding the exception
                                    // message instead of "1".
                                    insuranceStatus = "1";
                                } else {
                                    insuranceStatus = message;
                                    showMessage(BaseActivityTask.this, message);
                                }
                            }catch (JSONException e){
                                showMessage(BaseActivityTask.this, e.getLocalizedMessage());
                                insuranceStatus = e.getMessage();
                            }
                        }else{
                            showMessage(BaseActivityTask.this, response.message());
                            insuranceStatus = response.message();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        showMessage(BaseActivityTask.this, t.getMessage());
                        insuranceStatus = t.getLocalizedMessage();
                    }
                });

    }

    /**
     * These five static helpers take the activity explicitly and simply forward to its instance
     * method.
     */
    public static void populateStateCity(BaseActivityTask baseActivityTask, JSONArray allstates, JSONArray allcities, String stateName){
        baseActivityTask.parseStateCityList(allstates,allcities,stateName);
    }

    public static void openStageFor(BaseActivityTask baseActivityTask){
        baseActivityTask.openStageFragment();
    }

    public static void handleStageReady(BaseActivityTask baseActivityTask){
        baseActivityTask.checkStageAndProceed();
    }

    public static void reportFailure(BaseActivityTask baseActivityTask, String msg){
        baseActivityTask.finishWithResult(msg);
    }

    public static void populateMasterDataFor(BaseActivityTask baseActivityTask, JSONArray dataArray,
                                              JSONArray mstStates, JSONArray districts){
        baseActivityTask.populateMasterData(dataArray,mstStates,districts);
    }

    /**
     * Every call reports a failure: "resposnecode" is 0 and "status" is false, but the result code
     * is RESULT_OK. The caller must therefore read "status", not the result code, to see the
     * outcome.
     */
    public final void finishWithResult(String msg){
        Intent ii = new Intent();
        ii.putExtra("resposnecode", 0);
        ii.putExtra("status", false);
        ii.putExtra("message",msg);
        // The result has to be set before finish() so that it is delivered to the launching
        // activity.
        setResult(RESULT_OK, ii);
        finish();
    }

    /**
     * Forwards to showSnackbar on the given activity.
     */
    public static void showMessage(BaseActivityTask baseActivityTask, String msg){
        baseActivityTask.showSnackbar(msg);
    }


    /**
     * An empty stateName rebuilds stateItems from stateArray. Any other name rebuilds cities from
     * cityArray, and the other list is left untouched. For example, with stateName "" and states
     * [{"state":"A"},{"state":"B"}], stateItems becomes (Select,Select), (A,Select), (B,Select).
     */
    public final void parseStateCityList(JSONArray stateArray, JSONArray cityArray, String stateName) {
        try {
            // A null stateName throws NullPointerException here. The catch below swallows it
            // before either list is cleared.
            if (stateName.equalsIgnoreCase("")) {
                stateItems.clear();

                StateItem temp = new StateItem("Select", "Select");
                stateItems.add(temp);

                for (int i = 0; i < stateArray.length(); i++) {
                    JSONObject stateObj = stateArray.getJSONObject(i);
                    String stateCode = stateObj.getString("state");
                    StateItem item = new StateItem(stateCode, "Select");
                    stateItems.add(item);
                }
            } else {
                // The list is cleared before the "Select" head is added, so a repeat call does not
                // duplicate entries. A JSONException in the loop leaves the list partly filled,
                // because the exception is only printed.
                cities.clear();
                StateItem temp = new StateItem("Select", "Select");
                cities.add(temp);

                for (int i = 0; i < cityArray.length(); i++) {
                    JSONObject cityObj = cityArray.getJSONObject(i);
                    String cityName = cityObj.getString("city");
                    StateItem item = new StateItem("Select", cityName);
                    cities.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties only the fourteen dropdown lists. typeList, the insurance lists, states, stateItems
     * and cities keep their contents.
     */
    public final void clearDropdownLists() {
        q1Options.clear();
        q2Options.clear();
        q3Options.clear();
        q4Options.clear();
        q5Options.clear();
        q6Options.clear();
        q7Options.clear();
        q8Options.clear();
        q9Options.clear();
        q10Options.clear();
        q11Options.clear();
        q12Options.clear();
        allOptions.clear();
        q13Options.clear();
    }

    /**
     * stateName is sent to the server and also passed to parseStateCityList, where it decides
     * whether the state list or the city list is rebuilt. reloadData passes "", which refreshes
     * stateItems.
     */
    public void fetchStateCityData(String stateName) {

        ApiClient
                .getInstance()
                .getApi()
                .getStateCity("Bearer "+ SessionHolder.token,stateName)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.isSuccessful()){
                            try {
                                String datta = String.valueOf(response.body());
                                JSONObject jsonObject = new JSONObject(datta);

                                int statuscode = jsonObject.getInt("statuscode");
                                String message = jsonObject.getString("message");
                                if (statuscode == 200) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray stateList = data.getJSONArray("state");
                                    JSONArray cityList = data.getJSONArray("city");
                                    // The list is rebuilt before stateStatus becomes "1". Parse
                                    // errors inside parseStateCityList are swallowed there, so
                                    // this flag can read "1" even when that list is incomplete.
                                    populateStateCity(BaseActivityTask.this,stateList,cityList,stateName);
                                    stateStatus = "1";
                                    showMessage(BaseActivityTask.this,message);
                                } else {
                                    stateStatus = message;
                                    showMessage(BaseActivityTask.this,message);
                                }
                            } catch (JSONException e) {
                                stateStatus =e.getMessage();
                                showMessage(BaseActivityTask.this,e.getLocalizedMessage());
                            }
                        }else {
                            stateStatus = response.message();
                            showMessage(BaseActivityTask.this,response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        stateStatus = t.getLocalizedMessage();
                        showMessage(BaseActivityTask.this,t.getMessage());
                    }
                });
    }

    /**
     * Takes the progress dialog opened by requestToken and dismisses it on each outcome. On a
     * successful reply it stores mobileNumber, stage and requestId, then calls handleStageReady.
     */
    public  void loadStageStatus(AlertDialog dialog){
        ApiClient.getInstance().getApi().getStageStatus("Bearer "+SessionHolder.token).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.isSuccessful()){
                            try{
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                int statuscode = jsonObject.getInt("statuscode");
                                boolean status = jsonObject.getBoolean("status");
                                String message = jsonObject.getString("message");
                                // Success requires both statuscode 200 and status true. For
                                // example, statuscode 200 with status false still goes to
                                // reportFailure with the server message.
                                if(statuscode==200&&status){
                                    mobileNumber = jsonObject.getString("mobile");
                                    stage = jsonObject.getString("stage");
                                    requestId = jsonObject.getString("id");
                                    // stage and requestId must be stored before this call, because
                                    // checkStageAndProceed reads stage and fetchMasterData sends
                                    // requestId.
                                    handleStageReady(BaseActivityTask.this);
                                    dialog.dismiss();
                                }else {
                                    dialog.dismiss();
                                    reportFailure(BaseActivityTask.this, message);
                                }
                                dialog.dismiss();
                            }catch (JSONException e){
                                // reportFailure calls finish(), but the rest of this block still
                                // runs, so the toast and the dismiss happen while the activity is
                                // finishing.
                                reportFailure(BaseActivityTask.this, e.getMessage());
                                Toast.makeText(getApplicationContext(), "" + e.getLocalizedMessage(),
                                        Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }else{
                            dialog.dismiss();
                            reportFailure(BaseActivityTask.this, response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        reportFailure(BaseActivityTask.this, t.getMessage());
                        Toast.makeText(getApplicationContext(), "" + t.getLocalizedMessage(),
                                Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    };

    /**
     * Fetches mstBusiness, mstStates and mstDistrict for the current requestId and passes them to
     * populateMasterData.
     */
    public void fetchMasterData() {
        ApiClient.getInstance().getApi().getMasterData("Bearer "+SessionHolder.token,requestId).
                enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if(response.isSuccessful()){
                            try{
                                String datta = String.valueOf(response.body());
                                JSONObject jsonObject = new JSONObject(datta);
                                int statuscode = jsonObject.getInt("statuscode");
                                String message = jsonObject.getString("message");
                                if(statuscode==200){
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray mstBusiness = data.getJSONArray("mstBusiness");
                                    JSONArray mstStates = data.getJSONArray("mstStates");
                                    JSONArray mstDistrict = data.getJSONArray("mstDistrict");
                                    // populateMasterData also enqueues the insurance call. That
                                    // call's result arrives later, while masterDataStatus is set
                                    // to "1" as soon as populateMasterData returns.
                                    populateMasterDataFor(BaseActivityTask.this,mstBusiness,mstStates,mstDistrict);
                                    masterDataStatus="1";
                                    showMessage(BaseActivityTask.this,message);
                                }else {
                                    masterDataStatus = message;
                                    showMessage(BaseActivityTask.this,message);
                                }
                            }catch (JSONException e){
                                masterDataStatus = e.getMessage();
                                showMessage(BaseActivityTask.this,e.getLocalizedMessage());
                            }
                        }else {
                            masterDataStatus = response.message();
                            showMessage(BaseActivityTask.this,response.message());
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        showMessage(BaseActivityTask.this,t.getMessage());
                        masterDataStatus = t.getLocalizedMessage();
                    }
                });
    }

    /**
     * Each onCreate replaces the static binding before readIncomingData, so every later snackbar
     * and step icon uses this instance's views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIncomingData();

        // The on-screen back button is the only exit the user has. It leaves through the failure
        // result with a fixed message.
        binding.backButton.setOnClickListener(view -> reportFailure(BaseActivityTask.this, "Press Back Button"));
    }

    /**
     * All nine extras are required, and the first empty or missing one (checked in this order)
     * ends the activity with its message. latitude and longitude are only overwritten, from their
     * "00.0000" defaults, when every check passes.
     */
    public final void readIncomingData() {
        Intent getIntent = getIntent();
        if(getIntent==null){
            finishWithResult("Incoming Data is Null");
        }
        String lati = getIntent.getStringExtra("lat");
        String longi = getIntent.getStringExtra("lon");
        String mobile = getIntent.getStringExtra("mobile");
        String m_code = getIntent.getStringExtra("merchant_code");
        String panNo = getIntent.getStringExtra("pan");
        String username = getIntent.getStringExtra("name");
        String actionType = getIntent.getStringExtra("type");
        String partnerId = getIntent.getStringExtra("partner_id");
        String bankId = getIntent.getStringExtra("bank_id");
        String errMsg = "";
        if (TextUtils.isEmpty(lati) || TextUtils.isEmpty(longi)) {
            errMsg = "Send Location Details";
            finishWithResult(errMsg);
        } else if (TextUtils.isEmpty(mobile)) {
            errMsg = "Send Mobile Number";
            finishWithResult(errMsg);
        } else if (TextUtils.isEmpty(m_code)) {
            errMsg = "Send Merchant code";
            finishWithResult(errMsg);
        } else if (TextUtils.isEmpty(panNo)) {
            errMsg = "Send Pan Number";
            finishWithResult(errMsg);
        } else if (TextUtils.isEmpty(username)) {
            errMsg = "Send UserName";
            finishWithResult(errMsg);
        } else if (TextUtils.isEmpty(actionType)) {
            errMsg = "Send Link";
            finishWithResult(errMsg);
        } else if (TextUtils.isEmpty(partnerId)) {
            errMsg = "Send Partner ID";
            finishWithResult(errMsg);
        } else if (TextUtils.isEmpty(bankId)) {
            errMsg = "Send BankID";
            finishWithResult(errMsg);
        }else {
            latitude = lati;
            longitude = longi;
            // The nine values are passed with bankId before partnerId, matching requestToken's
            // parameter order rather than the order they were read in.
            requestToken(BaseActivityTask.this,lati,longi,mobile,m_code,panNo,username,actionType,bankId,partnerId);
      }
    }

    /**
     * Stages 0, 1 and 7 open straight away, since their branches in openStageFragment check no
     * status flag. Every other value, including 5, goes through reloadData and the delayed open.
     */
    public final void checkStageAndProceed() {
        if (stage.equalsIgnoreCase("0")
                || stage.equalsIgnoreCase("1")
                || stage.equalsIgnoreCase("7")) {
            openStageFragment();
        } else {
            reloadData();
            // The dialog is built here and dismissed only in the delayed runnable below.
            AlertDialog alertDialog = DialogUtils.createProgressDialog(BaseActivityTask.this);
            // Stages other than 0, 1 and 7 need data from the master, insurance and state calls,
            // so a fixed 15000 ms (15 s) wait under a progress dialog gives those callbacks time
            // to set their status flags. If a flag is not "1" when this fires, stages 2, 3 and 4
            // end the activity with an error instead of opening. A wizard left meanwhile opens
            // nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once the activity is finishing or destroyed, the runnable returns without
                    // touching the dialog or the fragments.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    alertDialog.dismiss();
                    openStageFor(BaseActivityTask.this);
                }
            }, 15000);
        }

    }


    /**
     * Deliberately left empty, so the system back gesture or key has no effect.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Attaches to binding.rootView. When several messages come in quickly, each new snackbar is
     * shown in place of the one before.
     */
    public final void showSnackbar(String message){
        Snackbar.make(binding.rootView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Fills typeList and the dropdown lists from the business array, starts the insurance fetch,
     * and then fills states. Each part has its own catch, so a failure in the first part still
     * lets states be filled.
     */
    public final void populateMasterData(JSONArray array, JSONArray mstStates, JSONArray districts) {
        states.clear();
        // finishWithResult does not return from this method, so the parsing below still runs after
        // it is called with a null districts array.
        districtsJson = districts;
        if (districts == null) {
            finishWithResult("SERVER ERROR");
        }
        try {
            // Each entry becomes StringPair(Description, Type). For example,
            // {"Type":"Q3","Description":"Retail"} is later read with getSecond "Q3" as the code
            // and getFirst "Retail" as the title, which produces OptionItem("Q3","Retail") in
            // q3Options.
            for (int i = 0;i<array.length();i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String t= jsonObject.getString("Type");
                String d= jsonObject.getString("Description");
                StringPair t2= new StringPair(d,t);
                typeList.add(t2);
            }
            // Clearing first and then adding the default makes "Select", with code "0", index 0 of
            // every dropdown list.
            clearDropdownLists();
            OptionItem defaultOption = new OptionItem("0", "Select");
            addToAllOptionLists(defaultOption);

            // Walks all of typeList, including entries kept from earlier calls that reloadData did
            // not clear. A type matches at most one branch, and types other than Q1 to Q13 are
            // dropped. Every item in one list carries the same code, its Q tag, so only the title
            // tells items apart.
            for (int i = 0;i<typeList.size();i++) {
                StringPair t2 = typeList.get(i);
                String title = t2.getFirst();
                String code = t2.getSecond();
                if(code.equalsIgnoreCase("Q1")){
                    OptionItem item = new OptionItem(code, title);
                    q1Options.add(item);
                }
                if(code.equalsIgnoreCase("Q2")){
                    OptionItem item = new OptionItem(code, title);
                    q2Options.add(item);
                }
                if(code.equalsIgnoreCase("Q3")){
                    OptionItem item = new OptionItem(code, title);
                    q3Options.add(item);
                }
                if(code.equalsIgnoreCase("Q4")){
                    OptionItem item = new OptionItem(code, title);
                    q4Options.add(item);
                }
                if(code.equalsIgnoreCase("Q5")){
                    OptionItem item = new OptionItem(code, title);
                    q5Options.add(item);
                }
                if(code.equalsIgnoreCase("Q6")){
                    OptionItem item = new OptionItem(code, title);
                    q6Options.add(item);
                }
                if(code.equalsIgnoreCase("Q7")){
                    OptionItem item = new OptionItem(code, title);
                    q7Options.add(item);
                }
                if(code.equalsIgnoreCase("Q8")){
                    OptionItem item = new OptionItem(code, title);
                    q8Options.add(item);
                }
                if(code.equalsIgnoreCase("Q9")){
                    OptionItem item = new OptionItem(code, title);
                    q9Options.add(item);
                }
                if(code.equalsIgnoreCase("Q10")){
                    OptionItem item = new OptionItem(code, title);
                    q10Options.add(item);
                }
                if(code.equalsIgnoreCase("Q11")){
                    OptionItem item = new OptionItem(code, title);
                    q11Options.add(item);
                }
                if(code.equalsIgnoreCase("Q12")){
                    OptionItem item = new OptionItem(code, title);
                    q12Options.add(item);
                }
                if(code.equalsIgnoreCase("Q13")){
                    OptionItem item = new OptionItem(code, title);
                    q13Options.add(item);
                }
            }

            //Insurance
            fetchInsuranceData();

        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            LocationOption selectOption = new LocationOption("Select", "Select");
            states.add(selectOption); // Add "Select" as the first item
            for (int i = 0;i<mstStates.length();i++){
                JSONObject contact = mstStates.getJSONObject(i);
                String code = contact.getString("code");
                String desc = contact.getString("description");
                LocationOption option = new LocationOption(code, desc);
                states.add(option);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the step bar, sets the icons (earlier steps marked done, the current step active), and
     * swaps in the stage's fragment. Stages 2, 3 and 4 first check the status flags and end the
     * activity with an error if a flag is not "1". Stages 5 and 7 check nothing, and unmatched
     * stage values change nothing.
     */
    public final void openStageFragment() {
        Fragment selFragment;
        Bundle bundle = new Bundle();
        if(stage.equalsIgnoreCase("0")){
            BaseActivityTask.binding.stepsLayout.setVisibility(View.VISIBLE);
            binding.kycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_active));
            selFragment = new KycFragment();
            replaceFragment(selFragment,bundle,"KYC");
        }else if(stage.equalsIgnoreCase("1")){
            //Aadhaar Fragment
            binding.stepsLayout.setVisibility(View.VISIBLE);
            binding.kycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.ekycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_active));
            selFragment = new AadhaarFragment();
            replaceFragment(selFragment,bundle,"Ekyc");
        }else if(stage.equalsIgnoreCase("2")){
            // The application-form stage needs both the insurance and master lists. Because
            // insurance is only fetched after master data parses, both calls must finish within
            // the 15 s wait.
            if(insuranceStatus.equalsIgnoreCase("1")&&masterDataStatus.equalsIgnoreCase("1")){
                binding.stepsLayout.setVisibility(View.VISIBLE);
                binding.kycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.ekycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.dueDiligenceStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_active));
                selFragment = new ApplicationFormFragment();
                replaceFragment(selFragment,bundle,"Enhanced Due");
            }else {
                String errMsg = "MASTER DATA ERROR";
                Toast.makeText(BaseActivityTask.this, errMsg, Toast.LENGTH_SHORT).show();
                finishWithResult(errMsg);
            }
        }else if(stage.equalsIgnoreCase("3")){
            // Only the state list is checked at this stage. The master and insurance flags are not
            // consulted.
            if(stateStatus.equalsIgnoreCase("1")){
                binding.stepsLayout.setVisibility(View.VISIBLE);
                binding.kycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.ekycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.dueDiligenceStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.addressStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_active));
                selFragment = new PoliceStatusFragment();
                replaceFragment(selFragment,bundle,"PV");
            }else{
                String errMsg = "Error State List Fetching";
                Toast.makeText(BaseActivityTask.this, errMsg, Toast.LENGTH_SHORT).show();
                finishWithResult(errMsg);
            }

        }else if(stage.equalsIgnoreCase("4")){
            // Only masterDataStatus is checked here. For example, insuranceStatus holding an error
            // message does not stop stage 4.
            if (masterDataStatus.equalsIgnoreCase("1")){
                binding.stepsLayout.setVisibility(View.VISIBLE);
                binding.ekycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.kycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.dueDiligenceStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.addressStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                binding.basicDetailsStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_active));
                selFragment = new RegistrationFragment();
                replaceFragment(selFragment,bundle,"BASIC DETAILS");
            }else{
                String errMsg = "SERVER ERROR";
                Toast.makeText(BaseActivityTask.this, errMsg, Toast.LENGTH_SHORT).show();
                finishWithResult(errMsg);
            }
        }else if(stage.equalsIgnoreCase("5")){
            binding.stepsLayout.setVisibility(View.VISIBLE);
            binding.ekycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.kycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.dueDiligenceStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.addressStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.basicDetailsStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.bankStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_active));
            selFragment = new BankDetailsFragment2();
            replaceFragment(selFragment,bundle,"BANK DETAILS");
        }else if(stage.equalsIgnoreCase("7")){
            binding.stepsLayout.setVisibility(View.VISIBLE);
            binding.ekycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.kycStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.dueDiligenceStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.addressStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.basicDetailsStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            binding.bankStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
            selFragment = new DocumentsFragment();
            // The header string is not read by replaceFragment, so passing "" has no visible
            // effect.
            replaceFragment(selFragment,bundle,"");
        }
    }

    /**
     * Puts the fragment into fragment_container and adds the transaction to the back stack.
     * openStageFragment always passes an empty Bundle, so the fragments get no arguments from
     * here.
     */
    public final void replaceFragment(Fragment selFragment, Bundle bundle, String header) {
        selFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, selFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Clears typeList and the dropdown lists before refetching, so the following
     * populateMasterData starts from empty lists rather than appending to old entries.
     */
    public void reloadData() {
        typeList.clear();
        clearDropdownLists();
        new FetchDataTask().execute();
    }

    /**
     * The inner class holds a reference to the activity, which is what the lint suppression
     * covers.
     */
    @SuppressLint("StaticFieldLeak")
    public class FetchDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Both calls only enqueue requests and return at once. The task therefore finishes
            // before any data arrives, and the results reach the static fields through the
            // Retrofit callbacks.
            fetchMasterData();
            fetchStateCityData("");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the launch values to the auth API. On success it stores SessionHolder.token and chains
     * into loadStageStatus; on any other outcome it dismisses the dialog and ends the activity
     * through reportFailure.
     */
    public void requestToken(
            Activity activity,
            String lat, String lon, String mobile,
            String m_code,
            String panNo,
            String username,
            String actionType,
            String bankId,
            String parterId
    ) {
        // The dialog is not dismissed on the success path here. It is handed to loadStageStatus,
        // which dismisses it when the stage reply comes back.
        AlertDialog dialog = DialogUtils.createProgressDialog(BaseActivityTask.this);
        ApiClient.getInstance().getAuthApi().generateToken(
                bankId,
                mobile,
                actionType,
                panNo,
                username,
                m_code,
                parterId
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    try{
                        String datta = String.valueOf(response.body());
                        JSONObject jsonObject = new JSONObject(datta);
                        int statuscode = jsonObject.getInt("statuscode");
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");
                        if(statuscode==200&&status){
                            // optString returns "" when "token" is missing, and that case is
                            // reported as "Token Generation Failed".
                            SessionHolder.token = jsonObject.optString("token");
                            if(SessionHolder.token.equalsIgnoreCase("")){
                                reportFailure(BaseActivityTask.this, "Token Generation Failed");
                            }
                            loadStageStatus(dialog);
                        }else {
                            dialog.dismiss();
                            reportFailure(BaseActivityTask.this, message);
                        }
                    }catch (JSONException e){
                        reportFailure(BaseActivityTask.this,e.getMessage());
                        Toast.makeText(getApplicationContext(), "" + e.getLocalizedMessage(),
                                Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }else{
                    dialog.dismiss();
                    reportFailure(BaseActivityTask.this,response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                reportFailure(BaseActivityTask.this,t.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * The same OptionItem instance is added to all fourteen lists, so every list's "Select" entry
     * is one shared object.
     */
    public final void addToAllOptionLists(OptionItem option) {
        q1Options.add(option);
        q2Options.add(option);
        q3Options.add(option);
        q4Options.add(option);
        q5Options.add(option);
        q6Options.add(option);
        q7Options.add(option);
        q8Options.add(option);
        q9Options.add(option);
        q10Options.add(option);
        q11Options.add(option);
        q12Options.add(option);
        allOptions.add(option);
        q13Options.add(option);
    }
}
