/*
 * Builds a data-entry form at runtime from a JSON description fetched from the server, then turns
 * what the user enters into a query URL and opens a payment screen with it. onCreateView clears
 * the collected state and calls loadFormFromArguments, which reads the arguments bundle, encrypts
 * the request query and passes it to fetchForm. The reply is parsed off the layout thread's
 * request and fed field by field into createFieldView, which adds views to formContainer and
 * records inputs and spinners in index-aligned lists. The submit button's click handler reads
 * those lists back in order, together with optionValues and the hidden-field text, so it depends
 * on fetchForm having run first.
 */
package com.fenverix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.selbetix.ubercms_bc_sdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its public fields carry state between the network callback, createFieldView and the submit click
 * handler, all of which work on the same fragment instance.
 */
public class DynamicFormFragment extends Fragment {
    /**
     * formAction comes from the form's "action" and becomes the path of the submit URL;
     * selectedValue and enteredValue are scratch values the click handler overwrites on each pass.
     */
    public String formAction = "", selectedValue, enteredValue;
    public FormLayoutBinding binding;
    public Context context;
    public Activity activity;
    /**
     * url is a path appended to ServiceFragment.baseUrl for the form request; merchantId, title,
     * userName, mobile and corporateId are copied from the arguments bundle.
     */
    public String merchantId, url = "", title, userName = "", mobile = "", corporateId;
    /**
     * Both are hidden TextViews used as text buffers, created only in fetchForm when the reply has
     * status true and not added to formContainer.
     */
    public TextView queryView, hiddenFieldsView;
    public String latitude = "0.777", longitude = "0.777";
    /**
     * inputNames.get(i) is the name of inputFields.get(i); createFieldView adds to both together
     * so the indexes stay aligned.
     */
    public ArrayList<String> inputNames = new ArrayList<>();
    public List<EditText> inputFields = new ArrayList<>();
    /**
     * spinnerNames.get(i) names spinners.get(i), kept aligned the same way as the input lists.
     */
    public ArrayList<String> spinnerNames = new ArrayList<>();
    public List<Spinner> spinners = new ArrayList<>();
    public List<Spinner> spinnerViews = new ArrayList<>();
    /**
     * Maps an option's label to its value across all fields, so when two fields share a label, put
     * keeps the value from the field parsed last.
     */
    public HashMap<String, String> optionValues = new HashMap<>();
    public ArrayList<String> checkboxLabels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager attaches the returned root to the
        // container itself.
        binding = FormLayoutBinding.inflate(inflater, container, false);
        // Location strings are copied once, when the view is made, so later changes are only
        // picked up when the view is made again.
        latitude = LoginActivity.latitude;
        longitude = LoginActivity.longitude;
        activity = requireActivity();
        context = requireContext();
        // Fields are added to formContainer later, when the network response arrives, after this
        // view is returned. A view made again (Back from the next screen) loads the form again,
        // so the fields of the old view are dropped first.
        inputFields.clear();
        inputNames.clear();
        spinners.clear();
        spinnerNames.clear();
        checkboxLabels.clear();
        // Only starts the request; the fields appear once the reply arrives.
        loadFormFromArguments();
        return binding.getRoot();
    }

    /**
     * Adds the views for one form field, chosen by a case-insensitive match on type; a type
     * matching none of the branches, such as "hidden", adds nothing. fetchForm passes its list
     * with "Please Select" at index 0 as options, and an empty list as spinnerViewsList.
     */
    public final void createFieldView(String type, String name, String label, String value,
                                 List<String> options, List<String> spinnerViewsList, boolean editable,
                                 boolean dialpad, boolean hasDivider, boolean required) {

        // The label is added before the editable check, so an input with editable false shows only
        // its label and gets no EditText.
        if (type.equalsIgnoreCase("input")) {
            TextView labelView = new TextView(requireContext());
            labelView.setPadding(20, 0, 20, 0);
            labelView.setText(label);
            labelView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.formContainer.addView(labelView);

            if (editable) {
                TextInputLayout inputLayout = new TextInputLayout(requireContext());
                inputLayout.setHintEnabled(true);
                inputLayout.setHint(label);

                EditText inputField = new EditText(requireContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                inputField.setTextColor(getResources().getColor(R.color.black));
                lp.setMargins(20, 0, 20, 20);
                inputField.setPadding(20, 25, 20, 25);
                // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                // scaling it a second time.
                inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.editext_text_size));
                inputField.setBackgroundColor(getResources().getColor(R.color.bright_gray));
                inputField.setLayoutParams(lp);
                inputField.setGravity(Gravity.START);
                inputField.setHint(label);

                binding.formContainer.addView(inputField);
                // Field and name go in together; the submit handler pairs them by index, so adding
                // one without the other would shift every later pair.
                inputFields.add(inputField);
                inputNames.add(name);

                // A number keyboard that also allows a decimal point and a minus sign.
                if (dialpad) {
                    inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                            | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
                if (hasDivider) {
                    View line = new View(requireContext());
                    line.setLayoutParams(new TableRow.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 3));
                    line.setBackgroundColor(Color.rgb(195, 195, 195));
                    binding.formContainer.addView(line);
                }
            }
        }

        // This is a new if rather than else-if, but "input" matches none of the branches below, so
        // each field still takes at most one path.
        if (type.equalsIgnoreCase("checkbox")) {
            // One box for each of this field's own options, after "Please Select" at index 0.
            for (int i = 1; i < options.size(); i++) {
                CheckBox box1 = new CheckBox(requireContext());
                box1.setText(options.get(i));
                binding.formContainer.addView(box1);
            }

        } else if (type.equalsIgnoreCase("submit")) {
            // The button's caption is the field's value, not its label.
            Button button = new Button(requireContext());
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(5, 20, 5, 20);
            button.setLayoutParams(buttonParams);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setGravity(Gravity.CENTER);
            button.setText(value);
            button.setPadding(5, 5, 5, 5);
            button.setBackground(requireActivity().getDrawable(R.drawable.login_button_bg));
            binding.formContainer.addView(button);

            // Rebuilds the whole query on each click from the current widget contents, then opens
            // the payment screen with the assembled URL.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared first so a second click does not append the parameters again after
                    // the first click's.
                    queryView.setText("");
                    for (int i = 0; i < inputFields.size(); i++) {
                        enteredValue = inputFields.get(i).getText().toString();
                        String inputName = inputNames.get(i);
                        // Entries are URL-encoded, so an input named amount holding "10 5" adds
                        // "&amount=10+5".
                        queryView.append("&" + inputName + "=" + encodeQueryValue(enteredValue));
                    }
                    for (int i = 0; i < spinners.size(); i++) {
                        String selValue = spinners.get(i).getSelectedItem().toString();
                        // Any spinner left on the placeholder stops the whole submit with a toast;
                        // nothing is opened, and the partial query is cleared on the next click.
                        if (selValue.equalsIgnoreCase("Please Select")) {
                            Toast.makeText(requireContext(), "Please select drop down value", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // Each pass looks up the same key, so the result is the value mapped
                            // to the chosen label, for example label "Gold" mapped to "G1" gives
                            // "G1". A label absent from the map leaves selectedValue null.
                            for (int j = 0; j < optionValues.size(); j++) {
                                selectedValue = optionValues.get(selValue);
                                Log.e("test", selectedValue);
                            }
                            String spinnerName = spinnerNames.get(i);
                            new StringBuilder().append("").append(spinnerName);
                            // Unlike input values, the spinner value is appended without URL
                            // encoding.
                            queryView.append("&" + spinnerName + "=" + selectedValue);
                        }
                    }
                    // Hidden fields come after the visible and spinner parameters.
                    String qView = queryView.getText().toString() + hiddenFieldsView.getText().toString();
                    Log.e("Thisisedittextvalue",qView);
                    String location = "&latitude=" + latitude + "&longitude=" + longitude;
                    // For an action "pay/do", an input amount=5 and hidden ref=x, the result is
                    // baseUrl +
                    // "pay/do?authtoken=…&merchantid=…&amount=5&ref=x&latitude=…&longitude=…".
                    String urlText = ServiceFragment.baseUrl + formAction + "?authtoken=" + ServiceFragment.token + "&merchantid=" + merchantId;
                    String fullUrl = urlText + qView + location;

                    Bundle bundle = new Bundle();
                    bundle.putString("url", fullUrl);
                    bundle.putString("merchantId", merchantId);
                    bundle.putString("key", "keyValueClicked");
                    bundle.putString("title", title);
                    launchFragment(new PaymentFormFragment(), bundle, title);
                }
            });

        } else if (type.equalsIgnoreCase("select")) {
            LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            spinnerParams.setMargins(5, 30, 5, 30);
            // The adapter shows the options list as given, so index 0 is the "Please Select"
            // placeholder the submit handler checks for.
            Spinner spinner = new Spinner(requireContext());
            spinner.setLayoutParams(spinnerParams);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                    android.R.layout.simple_spinner_item, options);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // Name and spinner are added in the same order, keeping spinnerNames aligned with
            // spinners.
            spinnerNames.add(name);
            binding.formContainer.addView(spinner);
            spinners.add(spinner);
        }
    }


    /**
     * Reads the screen's arguments and, unless skip mode is on, requests the form definition.
     * Every exception, including a null arguments bundle, is printed and swallowed, so a failure
     * here leaves the screen empty with no message.
     */
    public final void loadFormFromArguments() {
        try {
            Bundle bundle = getArguments();
            merchantId = bundle.getString("merchantId");
            url = bundle.getString("url");
            title = bundle.getString("title");
            userName = bundle.getString("name");
            mobile = bundle.getString("mobile");

            MainActivity.binding.toolbarTitle.setText(title);

            // In skip mode only corporateId is set and no request is made, so no fields are ever
            // added to formContainer.
            if (ServiceFragment.skip.equalsIgnoreCase("yes")){
                corporateId=String.valueOf(4);
            }else {

                corporateId = bundle.getString("corporate_id");

                // These values are joined without URL encoding, so a name containing '&' or '='
                // splits into extra parameters.
                String fullUrl = ServiceFragment.baseUrl + url + "?" +
                        "authtoken=" + ServiceFragment.token +
                        "&corporate_id=" + corporateId +
                        "&merchantid=" + merchantId +
                        "&mobile=" + mobile +
                        "&name=" + userName;

                String encrypted = "";

                // The query part after '?' is sent encrypted as the request body
                if (fullUrl.contains("?")) {
                    // fullUrl always holds the '?' added above, so this branch always runs;
                    // param[1] is the text up to any second '?', and anything after that is
                    // dropped.
                    String[] param = fullUrl.split("\\?");
                    encrypted = ParamEncryptor.buildEncryptedParams(param[1]);
                }

                // Posted to the bare path; the parameters travel only inside the encrypted body.
                fetchForm(ServiceFragment.baseUrl + url, encrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the encrypted query to requestUrl as a text/plain body and builds the form from the
     * reply, showing a progress dialog until a reply or failure arrives.
     */
    public final void fetchForm(String requestUrl, String body) {
        AlertDialog progressDialog = DialogUtils.createProgressDialog(getContext());
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), body);
        // The header carries the token joined to the current time in milliseconds,
        // "token|<millis>", so its encrypted form differs on each call.
        String auth = ServiceFragment.token + "|" + System.currentTimeMillis();
        // Line breaks are stripped because an HTTP header value cannot contain them.
        String encryptedKey = ParamEncryptor.encryptBody(auth).replace("\n", "");

        // enqueue runs the call asynchronously; on Android Retrofit delivers both callbacks on the
        // main thread, so they can touch views directly.
        ApiClient4.getInstance().getApi().postForm(encryptedKey, requestUrl, requestBody)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply after the screen has left only closes the loading dialog.
                        if (!isAdded()) {
                            progressDialog.dismiss();
                            return;
                        }
                        try {
                            progressDialog.dismiss();
                            // A null body becomes the text "null", which JSONObject rejects,
                            // landing in the catch below with the "No data found" dialog.
                            JSONObject json = new JSONObject(String.valueOf(response.body()));
                            String message = json.getString("message");
                            // message is read before status is checked, so a reply lacking
                            // "message" fails as a whole even when status is true.
                            boolean status = json.getBoolean("status");
                            String type = "";
                            String name, value;
                            List<String> spinnerViewsList;
                            List<String> optionList;
                            if (status) {
                                // Fresh buffers are made for each successful load, so hidden
                                // fields and queries start empty.
                                hiddenFieldsView = new TextView(requireContext());
                                hiddenFieldsView.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                hiddenFieldsView.setGravity(Gravity.CENTER);
                                hiddenFieldsView.setVisibility(View.GONE);

                                queryView = new TextView(requireContext());
                                queryView.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                queryView.setGravity(Gravity.CENTER);
                                queryView.setVisibility(View.GONE);

                                // "form" holds JSON as a string, so it is parsed a second time.
                                String formStr = json.getString("form");
                                JSONObject formObj = new JSONObject(formStr);
                                formAction = formObj.getString("action");

                                String heading = formObj.getString("heading");
                                TextView headingView = new TextView(requireContext());
                                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                titleParams.setMargins(5, 20, 5, 20);

                                headingView.setPadding(20, 20, 20, 20);
                                headingView.setBackgroundColor(getResources().getColor(R.color.darkGray));
                                headingView.setLayoutParams(titleParams);
                                headingView.setGravity(Gravity.CENTER);
                                headingView.setText(heading);
                                headingView.setTextSize(22);
                                headingView.setTextColor(getResources().getColor(R.color.white));

                                binding.formContainer.addView(headingView);
                                JSONArray fields = formObj.getJSONArray("fields");

                                // Declared outside the loop, so a field whose type is neither
                                // input nor checkbox passes on the label, editable, dialpad and
                                // divider values left by the field before it.
                                String labelText = "";
                                boolean editable = false;
                                boolean dialpad = false;
                                boolean hasDivider = false;
                                boolean required = false;

                                for (int i = 0; i < fields.length(); i++) {
                                    JSONObject field = fields.getJSONObject(i);
                                    type = field.getString("type");
                                    name = field.getString("name");
                                    value = field.getString("value");
                                    // getBoolean throws when "required" is missing, aborting the
                                    // loop; views already added stay and the error dialog is
                                    // shown.
                                    required = field.getBoolean("required");

                                    if (type.equalsIgnoreCase("input")) {
                                        editable = field.getBoolean("editable");
                                        labelText = field.getString("label");
                                        dialpad = field.getBoolean("dialpad");
                                        hasDivider = field.getBoolean("divider");
                                        required = field.getBoolean("required");
                                    }
                                    // After this loop value and labelText hold the last option's
                                    // value and label, and those are what createFieldView
                                    // receives.
                                    if (type.equalsIgnoreCase("checkbox")) {
                                        editable = field.getBoolean("editable");
                                        hasDivider = field.getBoolean("divider");
                                        JSONArray options = field.getJSONArray("options");
                                        for (int j = 0; j < options.length(); j++) {
                                            JSONObject option = options.getJSONObject(j);
                                            value = option.getString("value");
                                            labelText = option.getString("label");
                                            checkboxLabels.add(labelText);
                                        }
                                    }

                                    // Hidden name/value pairs are appended unencoded, in form
                                    // order, for the submit handler to add to the URL.
                                    if (type.equalsIgnoreCase("hidden")) {
                                        String hiddenField = "&" + field.getString("name") + "=" + field.getString("value");
                                        hiddenFieldsView.append(hiddenField);
                                    }

                                    // New lists per field; the placeholder at index 0 is why the
                                    // checkbox branch starts at 1.
                                    spinnerViewsList = new ArrayList<>();
                                    optionList = new ArrayList<>();
                                    spinnerViewsList.add(0, "Please Select");

                                    // The test runs on the field's whole JSON text, so a field
                                    // that mentions "options" anywhere, for example in a label,
                                    // enters here, and getJSONArray throws if it has no such
                                    // array.
                                    if (field.toString().contains("options")) {
                                        JSONArray options = field.getJSONArray("options");
                                        for (int k = 0; k < options.length(); k++) {
                                            JSONObject option = options.getJSONObject(k);
                                            String optValue = option.getString("value");
                                            String optLabel = option.getString("label");
                                            spinnerViewsList.add(optLabel);
                                            optionValues.put(optLabel, optValue);
                                        }
                                    }

                                    createFieldView(type, name, labelText, value, spinnerViewsList,
                                            optionList, editable, dialpad, hasDivider, required);
                                }
                            } else {
                                // With status false the server's message is shown and no fields
                                // are built.
                                DialogHelper2.showMessageDialog(requireActivity(), message);
                            }

                            // Dismissing a dialog that is no longer showing has no effect, so the
                            // repeated calls are harmless.
                            progressDialog.dismiss();
                            Log.e("sdhbsdjkfsk", String.valueOf(json));
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            // getActivity is used here, while onFailure uses requireActivity.
                            DialogHelper2.showMessageDialog(getActivity(), "No data found Please try again");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // As in onResponse, a failure after the fragment is detached only closes
                        // the dialog, since requireActivity would throw.
                        if (!isAdded()) {
                            progressDialog.dismiss();
                            return;
                        }
                        DialogHelper2.showMessageDialog(requireActivity(), t.getLocalizedMessage());
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Form-style encoding, so a space becomes "+" and "&" becomes "%26". UTF-8 is always available
     * on Java, so the checked exception is only rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the main toolbar into a back-and-title state, then replaces R.id.container with the
     * fragment and adds the step to the back stack. Back therefore returns here, which makes this
     * view again and reloads the form.
     */
    public final void launchFragment(Fragment fragment, Bundle bundle, String title) {
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.toolbarProfile.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText(title);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        fragment.setArguments(bundle);

        // getActivity returns null once the fragment is detached, in which case this line throws.
        FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
        fragmentTransaction1.replace(R.id.container, fragment);
        fragmentTransaction1.addToBackStack(null);
        fragmentTransaction1.commit();
    }
}
