/*
 * Collects a residential address as one page of an onboarding pager, prefilling it from
 * OnboardingRouter.residentialDetails and showing any "stage_7" remarks from
 * OnboardingRouter.kycRemarks. When lookup is enabled, a six-digit pincode is sent to
 * fetchPincodes to fill city and state. Submit checks the fields in a fixed order and posts them
 * with the router's agent token, mobile number and customer name. Only a true status in that reply
 * hands control to OnboardingRouter.validateNumberAndRoute. onCreateView must bind the views
 * before the listeners and prefill run, because both use the view fields directly.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.business.fenverix.onBoarding.activities.KycModeActivity;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressFormFragment extends Fragment {
    public EditText addressInput, landmarkInput, pincodeInput, districtInput, cityInput, stateInput;
    /**
     * Hold the last values either prefilled or read on submit; submitAddress sends these fields
     * rather than rereading the inputs.
     */
    public String address, landmark, pincode, district, city, state;
    public LinearLayout previousButton, submitButton;
    public ScrollView formScrollView;
    // 1 when a complete pincode should be looked up to fill city and state
    public int pincodeLookupEnabled=0;

    /**
     * Must run before setupClickListeners and prefillFromSavedData, which both dereference these
     * views.
     */
    private void register(View view){
        previousButton = view.findViewById(R.id.prev);
        submitButton = view.findViewById(R.id.submit);
        addressInput = view.findViewById(R.id.address);
        landmarkInput = view.findViewById(R.id.landmark);
        pincodeInput = view.findViewById(R.id.pincode);
        districtInput = view.findViewById(R.id.district);
        cityInput = view.findViewById(R.id.city);
        stateInput = view.findViewById(R.id.state);
        formScrollView = view.findViewById(R.id.scrollable);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_address_form, container, false);
        register(view);
        setupClickListeners();
        // Prefill runs before the pincode watcher is attached, so filling the pincode here does
        // not start a lookup.
        prefillFromSavedData();
        pincodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                int enteredDigits = editable.length();
                // Only an exact length of six triggers a lookup, so deleting back to six digits
                // triggers it again.
                if(pincodeLookupEnabled==1 && enteredDigits==6){
                    String pincode = editable.toString();
                    lookupPincode(pincode);
                }
            }
        });

        // Any failure here, such as kycRemarks not being JSON or lacking "stage_7", is swallowed,
        // and the remarks view keeps its layout visibility.
        try {
            JSONObject object2 = new JSONObject(OnboardingRouter.kycRemarks);
            JSONArray remarks = object2.getJSONArray("stage_7");
            TextView remarksHolder =  view.findViewById(R.id.remarks);
            if (remarks.length()==0){
                remarksHolder.setVisibility(View.GONE);
            }
            else {
                for(int i=0;i<remarks.length();i++){
                    // Each remark ends with a newline, so entries "A" and "B" show as "A\nB\n".
                    String rem = remarks.getJSONObject(i).getString("remarks")+"\n";
                    remarksHolder.append(rem);
                }
                remarksHolder.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }


    public final void setupClickListeners(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address = addressInput.getText().toString();
                landmark = landmarkInput.getText().toString();
                pincode = pincodeInput.getText().toString();
                district = districtInput.getText().toString();
                city = cityInput.getText().toString();
                state = stateInput.getText().toString();

                // Fields are checked top to bottom and only the first empty one is reported. No
                // trim is applied, so a field holding only spaces passes.
                if(address.equalsIgnoreCase(""))
                    showMessage("Enter Address");
                else if(landmark.equalsIgnoreCase(""))
                    showMessage("Enter Landmark");
                else if(pincode.equalsIgnoreCase(""))
                    showMessage("Enter Pincode");
                else if(district.equalsIgnoreCase(""))
                    showMessage("Enter District");
                else if(city.equalsIgnoreCase(""))
                    showMessage("Enter City");
                else if(state.equalsIgnoreCase(""))
                    showMessage("Enter State");
                else
                    submitAddress();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is ignored on the first page; otherwise the pager scrolls one page
                // left with animation.
                if(KycModeActivity.viewPager.getCurrentItem()!=0)
                    KycModeActivity.viewPager.setCurrentItem(KycModeActivity.viewPager.getCurrentItem()-1, true);
            }
        });

    }

    public final void openNextStep(){
        // Routing is delegated to OnboardingRouter using the stored mobile number, not anything
        // entered on this form.
        OnboardingRouter.validateNumberAndRoute(getActivity(), OnboardingRouter.mobileNumber);
    }

    public final void lookupPincode(String pincode){
        // The dialog cannot be cancelled, so every branch below, including the exception path,
        // must dismiss it or the screen stays blocked.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading please wait..."); // Setting Message
        progressDialog.setCancelable(false);
        progressDialog.show();
        ApiClient5.getInstance().getApi().fetchPincodes(pincode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if(response.isSuccessful()){
                        // The Gson body is turned back into text and reparsed with org.json; a
                        // missing "status" or "message" key throws and lands in the catch.
                        JSONObject resp = new JSONObject(String.valueOf(response.body()));
                        boolean result = resp.getBoolean("status");
                        String message = resp.getString("message");
                        if(result){
                            // "result" is read with getString and parsed again, which works
                            // whether the server sends a nested object or a JSON-encoded string.
                            // District is not filled from this reply.
                            String city = new JSONObject( resp.getString("result")).getString("city");
                            String state = new JSONObject( resp.getString("result")).getString("state");
                            cityInput.setText(city);
                            stateInput.setText(state);
                            progressDialog.dismiss();
                        }
                        else{
                            progressDialog.dismiss();
                            showMessage(""+message);
                        }
                    }
                    else {
                        progressDialog.dismiss();
                        // On an HTTP error the raw error body text is shown as the message.
                        showMessage(""+response.errorBody().string());
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    // The exception's toString is shown, so parse errors appear with their class
                    // name.
                    showMessage(""+e);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                showMessage(t.getMessage());
            }
        });
    }

    /**
     * Decides whether pincode lookup is active. It is enabled whenever there is no saved data, or
     * when any key is missing, since getString throws part way and the catch enables it.
     */
    public final void prefillFromSavedData(){
        try{
            JSONObject residentialDetails = OnboardingRouter.residentialDetails;
            if(residentialDetails!=null){
                address = residentialDetails.getString("address");
                landmark = residentialDetails.getString("landmark");
                pincode = residentialDetails.getString("pincode");
                district= residentialDetails.getString("district");
                city = residentialDetails.getString("city");
                state = residentialDetails.getString("state");

                addressInput.setText(address);
                landmarkInput.setText(landmark);
                pincodeInput.setText(pincode);
                districtInput.setText(district);
                cityInput.setText(city);
                stateInput.setText(state);

                // Saved pincode "560001" with an empty city enables lookup. With pincode, city and
                // state all present it is disabled, so editing the pincode will not overwrite
                // saved city and state.
                if(pincode.equalsIgnoreCase("") || state.equalsIgnoreCase("") || city.equalsIgnoreCase(""))
                    pincodeLookupEnabled=1;
                else
                    pincodeLookupEnabled=0;
            }
            else
                pincodeLookupEnabled=1;
        }catch(Exception e){
            pincodeLookupEnabled=1;
            e.printStackTrace();
        }
    }

    public final void showMessage(String message){
        // The snackbar is anchored to the scroll view, and ""+message shows a null message as
        // "null".
        Snackbar mySnackbar = Snackbar.make(formScrollView,""+message,BaseTransientBottomBar.LENGTH_SHORT);
        mySnackbar.show();
    }

    public final void submitAddress(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView= LayoutInflater.from(getActivity()).inflate(R.layout.progress_dialog, null);

        // A transparent window background lets only the custom progress layout show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();

        // These come from static state on OnboardingRouter and are sent with the form values.
        String mobile = OnboardingRouter.mobileNumber;
        String agent = OnboardingRouter.agentToken;
        String name = OnboardingRouter.customerName;
        ApiClient5.getInstance().getApi().addResidentialDetails(
                agent,
                mobile,
                name,
                address,
                landmark,
                pincode,
                district,
                city,
                state
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if(response.isSuccessful()){
                        JSONObject resp = new JSONObject(String.valueOf(response.body()));
                        boolean result = resp.getBoolean("status");
                        String message = resp.getString("message");
                        // The server message is shown on both outcomes; only a true status moves
                        // on to routing.
                        alertDialog.dismiss();
                        showMessage(message);
                        if(result==true){
                            openNextStep();
                        }
                    }
                    else{
                        alertDialog.dismiss();
                        // A non-success HTTP reply shows the raw error body and keeps the user on
                        // this page.
                        showMessage(""+response.errorBody().string());
                    }
                } catch (Exception e) {
                    alertDialog.dismiss();
                    showMessage(e.toString());
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                alertDialog.dismiss();
                // On a network failure the throwable's message is shown and the form stays as
                // entered.
                showMessage(t.getMessage());
            }
        });


    }

}
