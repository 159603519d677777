/*
 * onCreateView binds the views, attaches listeners and fills six spinners from resource arrays. It
 * then copies saved values into fields and spinners, which has to follow spinner setup because
 * saved values are matched against the adapters built there. On submit every input is read into
 * fields and checked in a fixed order. Only when all checks pass does submitForm post the fields,
 * with a non-cancellable loading dialog shown. The handicap value is converted between the stored
 * status text and the spinner's Yes/No in both directions.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edits the basic registration details held in OnboardingRouter.basicDetails. On submit it validates
 * them and sends them with the session's mobile number and agent token.
 */
public class RegistrationFragment2 extends Fragment {

    /**
     * Mirrors of the inputs. loadSavedData fills them first and each submit overwrites them from
     * the views, and submitForm sends these fields rather than reading the views.
     */
    public String name, dob, email, qualification, category, fatherName, provider, alternateNumber;

    /**
     * Kept as fields so loadSavedData can look up where a saved value sits in each list.
     */
    public ArrayAdapter<CharSequence> qualificationAdapter, categoryAdapter, providerAdapter, entityTypeAdapter;
    public ArrayAdapter<CharSequence> handicapAdapter, occupationAdapter;

    public ScrollView scrollView;
    public Spinner qualificationSpinner, categorySpinner, providerSpinner, handicapSpinner, occupationSpinner, entityTypeSpinner;
    public TextView dobView;

    /**
     * The click layouts take the taps. maleLayout and femaleLayout are selection markers switched
     * between VISIBLE and INVISIBLE, and INVISIBLE keeps their space so the row does not shift.
     */
    public LinearLayout maleClickLayout, femaleClickLayout, maleLayout, femaleLayout, submitButton;

    /**
     * Stays empty until a gender tile is tapped or saved data sets it, and an empty value blocks
     * submit with "Select Gender".
     */
    public String gender = "";

    public EditText nameField, fatherNameField, alternateNumberField, emailField;

    public String handicap, occupation;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_registration, container, false);

            // register must run first, because every later step uses the view fields it fills.
            register(view);
            setClickListeners();
            setupSpinners();
            loadSavedData();

            // Remarks come from the "stage_6" array in OnboardingRouter.kycRemarks, with each entry's
            // "remarks" text on its own line. An empty array hides the view. Unparsable JSON or a
            // missing key lands in the catch and leaves the view as inflated.
            try {

                TextView remarksTextView = view.findViewById(R.id.remarks);

                JSONObject kyc = new JSONObject(OnboardingRouter.kycRemarks);
                JSONArray obj = kyc.getJSONArray("stage_6");

                if (obj.length() == 0) {
                    remarksTextView.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject remark = obj.getJSONObject(i);
                        String rmk = remark.getString("remarks");
                        // Each remark is appended after any text already in the view, so entries
                        // "A" and "B" give "A\nB\n" with a trailing newline.
                        remarksTextView.append(rmk + "\n");
                    }
                    remarksTextView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

    public final void setClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = nameField.getText().toString();
                fatherName = fatherNameField.getText().toString();
                alternateNumber = alternateNumberField.getText().toString();
                email = emailField.getText().toString();
                dob = dobView.getText().toString();

                // Spinner checks compare case-insensitively with fixed placeholder texts such as
                // "Select Qualification". The placeholder entries in the resource arrays must
                // spell these texts the same way for the check to catch an unchosen spinner.
                qualification = qualificationSpinner.getSelectedItem().toString();
                category = categorySpinner.getSelectedItem().toString();
                provider = providerSpinner.getSelectedItem().toString();

                handicap = handicapSpinner.getSelectedItem().toString();
                occupation = occupationSpinner.getSelectedItem().toString();

                // Checks stop at the first failure, so each tap shows one message; empty name and
                // email together show only "Enter Name". Text is not trimmed, so a field holding a
                // single space passes.
                if (name.equalsIgnoreCase("")) {
                    showSnackbar("Enter Name");
                } else if (fatherName.equalsIgnoreCase("")) {
                    showSnackbar("Enter Father Name");
                } else if (alternateNumber.equalsIgnoreCase("")) {
                    showSnackbar("Enter Alternate Mobile Number");
                } else if (email.equalsIgnoreCase("")) {
                    showSnackbar("Enter Email ID");
                } else if (dob.equalsIgnoreCase("")) {
                    showSnackbar("Didn't Get DOB");
                } else if (qualification.equalsIgnoreCase("Select Qualification")) {
                    showSnackbar("Select Qualification");
                } else if (category.equalsIgnoreCase("Select Category")) {
                    showSnackbar("Select Category");
                } else if (provider.equalsIgnoreCase("Select Provider")) {
                    showSnackbar("Select Provider");
                } else if (gender.equalsIgnoreCase("")) {
                    showSnackbar("Select Gender");
                } else if (handicap.equalsIgnoreCase("Select")) {
                    showSnackbar("Select Physical Handicap status");
                } else if (occupation.equalsIgnoreCase("Select Occupation")) {
                    showSnackbar("Select Occupation");
                } else {
                    submitForm();
                }

            }
        });

        maleClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == maleClickLayout) {
                    // "Male" and "Female" match the case-insensitive comparisons in loadSavedData,
                    // so a saved value round-trips to the right marker.
                    gender = "Male";
                    maleLayout.setVisibility(View.VISIBLE);
                    femaleLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        femaleClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == femaleClickLayout) {
                    gender = "Female";
                    maleLayout.setVisibility(View.INVISIBLE);
                    femaleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Routing after a successful submit is left to OnboardingRouter, keyed on the session's mobile
     * number.
     */
    public final void openHome() {
        OnboardingRouter.validateNumberAndRoute(getActivity(), OnboardingRouter.mobileNumber);
    }

    /**
     * Starts as "NA". loadSavedData may replace it, but submitForm sets it back to "NA" before
     * sending.
     */
    public String entityType = "NA";

    /**
     * Each spinner uses spinner_item for its closed view and spinner_item_dropdown for the open
     * list.
     */
    public final void setupSpinners() {
        qualificationAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.qualification_entries, R.layout.spinner_item);
        qualificationAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        qualificationSpinner.setAdapter(qualificationAdapter);

        categoryAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.category_entries, R.layout.spinner_item);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        categorySpinner.setAdapter(categoryAdapter);

        providerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.provider_entries, R.layout.spinner_item);
        providerAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        providerSpinner.setAdapter(providerAdapter);

        handicapAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.handicap_entries, R.layout.spinner_item);
        handicapAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        handicapSpinner.setAdapter(handicapAdapter);

        occupationAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.occupation_entries, R.layout.spinner_item);
        occupationAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        occupationSpinner.setAdapter(occupationAdapter);

        entityTypeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.entity_entries, R.layout.spinner_item);
        entityTypeAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        entityTypeSpinner.setAdapter(entityTypeAdapter);
    }

    /**
     * All values are read before any view is touched. If any key is missing, getString throws and
     * the catch skips every later read and all view updates; a missing "alternateNumber" leaves
     * the fields set but every view empty.
     */
    public final void loadSavedData() {
        try {
            JSONObject obj = OnboardingRouter.basicDetails;
            name = obj.getString("name");
            dob = obj.getString("dob");
            email = obj.getString("email");
            fatherName = obj.getString("fatherName");
            gender = obj.getString("gender");
            qualification = obj.getString("qualification");
            category = obj.getString("category");
            handicap = obj.getString("physicallyHandicapped");
            occupation = obj.getString("alternateOccupationType");
            provider = obj.getString("provider");
            entityType = obj.getString("entityType");
            alternateNumber = obj.getString("alternateNumber");

            nameField.setText(name);
            fatherNameField.setText(fatherName);
            alternateNumberField.setText(alternateNumber);
            emailField.setText(email);
            dobView.setText(dob);

            // Any other gender text leaves both markers as the layout set them, yet the field is
            // non-empty, so the gender check on submit still passes.
            if (gender.equalsIgnoreCase("male")) {
                maleLayout.setVisibility(View.VISIBLE);
                femaleLayout.setVisibility(View.INVISIBLE);
            } else if (gender.equalsIgnoreCase("female")) {
                maleLayout.setVisibility(View.INVISIBLE);
                femaleLayout.setVisibility(View.VISIBLE);
            }

            if (qualification != null) {
                // getPosition matches the entry text with equals, so a saved value must match the
                // resource entry exactly, including case.
                int spinnerPosition = qualificationAdapter.getPosition(qualification);
                qualificationSpinner.setSelection(spinnerPosition);
            }
            if (category != null) {
                int spinnerPosition = categoryAdapter.getPosition(category);
                categorySpinner.setSelection(spinnerPosition);
            }
            if (provider != null) {
                int spinnerPosition = providerAdapter.getPosition(provider);
                providerSpinner.setSelection(spinnerPosition);
            }

            if (handicap != null) {
                // Stored status is shown as Yes/No in the spinner
                handicap = (handicap.equalsIgnoreCase("Handicapped") ? "Yes" : "No");
                // Any saved value other than "Handicapped" in some case maps to "No"; for example,
                // "Not Handicapped" becomes "No".
                int spinnerPosition = handicapAdapter.getPosition(handicap);
                handicapSpinner.setSelection(spinnerPosition);
            }

            if (occupation != null) {
                int spinnerPosition = occupationAdapter.getPosition(occupation);
                occupationSpinner.setSelection(spinnerPosition);
            }

            if (entityType != null) {
                int spinnerPosition = entityTypeAdapter.getPosition(entityType);
                entityTypeSpinner.setSelection(spinnerPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void register(View view) {
        scrollView = view.findViewById(R.id.scrollable);
        submitButton = view.findViewById(R.id.submit);

        maleClickLayout = view.findViewById(R.id.male);
        maleLayout = view.findViewById(R.id.selMale);
        femaleClickLayout = view.findViewById(R.id.female);
        femaleLayout = view.findViewById(R.id.selFemale);

        nameField = view.findViewById(R.id.name);
        fatherNameField = view.findViewById(R.id.fatherName);
        alternateNumberField = view.findViewById(R.id.alternateNumber);
        emailField = view.findViewById(R.id.email);

        dobView = view.findViewById(R.id.dobView);

        qualificationSpinner = view.findViewById(R.id.qualification);
        categorySpinner = view.findViewById(R.id.category);
        providerSpinner = view.findViewById(R.id.provider);
        handicapSpinner = view.findViewById(R.id.handicap);
        occupationSpinner = view.findViewById(R.id.occupationType);
        entityTypeSpinner = view.findViewById(R.id.entityType);
    }

    /**
     * Prefixing "" turns a null message into the text "null", which happens when a Throwable has
     * no message.
     */
    public final void showSnackbar(String message) {
        Snackbar.make(scrollView, "" + message, Snackbar.LENGTH_SHORT).show();
    }

    public final void submitForm() {

        // Spinner's Yes/No is sent back as the handicap status text
        handicap = (handicap.equalsIgnoreCase("Yes") ? "Handicapped" : "Not Handicapped");

        // The dialog cannot be dismissed by Back or an outside tap, so every callback path below
        // dismisses it itself.
        AlertDialog loadingDialog = new AlertDialog.Builder(getActivity()).create();

        View vv = LayoutInflater.from(getActivity()).inflate(R.layout.loading_layout, null);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setView(vv);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Mobile number and token are read from OnboardingRouter when submitting, not when the
        // screen opens.
        String mobile = OnboardingRouter.mobileNumber;
        String token = OnboardingRouter.agentToken;

        // Whatever value loadSavedData read, the request always sends "NA" as the entity type.
        entityType = "NA";

        // Arguments are positional and must follow the order of addBasicDetails' parameters, with
        // the token first and then the mobile number. handicap already holds the converted status
        // text here. Because onClick reads the spinner again on every tap, a retried submit
        // converts from Yes/No again instead of converting twice.
        ApiClient5.getInstance().getApi().addBasicDetails(token, mobile, name, dob, email, qualification, gender, fatherName, category, handicap, occupation, provider, entityType, alternateNumber).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject resp = new JSONObject(String.valueOf(response.body()));

                        // The server message is shown whatever the status, and only a true
                        // "status" moves on to openHome.
                        boolean success = resp.getBoolean("status");
                        String msg = resp.getString("message");

                        loadingDialog.dismiss();

                        showSnackbar(msg);

                        if (success) {
                            openHome();
                        }
                    } else {
                        loadingDialog.dismiss();
                        // Reading the error body can throw, and the catch below then shows that
                        // exception instead.
                        showSnackbar("" + response.errorBody().string());
                    }
                } catch (Exception e) {
                    loadingDialog.dismiss();
                    // Any parse failure, such as a missing "status" key, shows the exception's
                    // text, for example "org.json.JSONException: ...".
                    showSnackbar(e.toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable th) {
                loadingDialog.dismiss();
                showSnackbar(th.getMessage());
            }
        });
    }

}
