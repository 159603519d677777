/*
 * Renders a form that a server describes as JSON inside binding.container, collects what the user
 * enters and posts it back, one screen per server reply. readArguments starts the cycle through
 * loadForm. A successful reply clears the shared view lists and calls createFormUI once per field.
 * The submit, Confirm and summary-dialog handlers rebuild queryText, store the next request body
 * in queryParams and call loadForm again. inputFields, requiredFlags and fieldNames are filled in
 * step and read by index, as are spinners and spinnerNames. The camera button goes through
 * dispatchTakePicture, onActivityResult, showImagePreview and uploadReceipt, which sets
 * receiptPath for the next submission.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.selbetix.ubercms_bc_sdk.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The handlers share state through public fields rather than arguments. Every request body is
 * whatever queryParams holds when loadForm, showResultDialog or submitRequest is called, so each
 * caller assigns queryParams immediately before the call.
 */
public class PaymentFormFragment extends Fragment {

    /**
     * actionPath holds the "action" of the latest successful loadForm reply and is the target of
     * plain submits. latitude and longitude are copied from LoginActivity here and again in
     * onCreateView, so the copy taken when the view is created is the one sent.
     */
    public String merchantId, apiKey, actionPath = "", url, title, latitude = LoginActivity.latitude, longitude = LoginActivity.longitude;
    /**
     * Holds the EditText of every "input" field in creation order. Index i lines up with
     * requiredFlags and fieldNames at index i, and all three are cleared together when a new form
     * loads.
     */
    public List<EditText> inputFields = new ArrayList<>();
    /**
     * Holds only the inputs whose label equals "Amount", ignoring case. At submit, entry i is set
     * to "0.00" when the CheckBox at the same index is unchecked.
     */
    public List<EditText> amountFields = new ArrayList<>();
    public List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Holds the drop-downs built for "select" fields; spinnerNames holds their field names at the
     * same indices.
     */
    public List<Spinner> spinners = new ArrayList<>();
    public ArrayList<String> fieldNames = new ArrayList<>();
    /**
     * Collects the label of every checkbox option parsed by loadForm, across all forms, because
     * loadForm does not clear it; createFormUI gives each new CheckBox the last entry.
     */
    public ArrayList<String> checkBoxLabels = new ArrayList<>();
    public ArrayList<Boolean> requiredFlags = new ArrayList<>();
    /**
     * These are invisible TextViews used only as string buffers. hiddenFieldsView gathers
     * "&name=value" pairs of hidden fields and queryText gathers the pairs typed or chosen by the
     * user; both are recreated on each successful loadForm and are not added to the layout.
     */
    public TextView hiddenFieldsView, queryText;
    /**
     * hiddenFields is a snapshot of hiddenFieldsView taken at each submit click. phone comes from
     * the field named "phone". formJson is the whole text of the last loadForm reply, read again
     * when printing a receipt. receiptPath stays "" until an upload succeeds. queryParams is the
     * body of the next request.
     */
    public String hiddenFields, phone = "", selectedOption, formJson, receiptPath = "", receiptName, fieldsJson = "", card, checkBoxCard = "", summary = "", queryParams = "";
    /**
     * Generated view binding; its container is the LinearLayout-style parent that every dynamic
     * view is added to and removed from.
     */
    public FormFragmentBinding binding;
    /**
     * URL path of the most recently parsed "button" field; the action button reads it at click
     * time, so with several buttons in one form they all use the last one parsed.
     */
    public String buttonUrl = "";
    /**
     * popupEnabled comes from the form's "popup" flag and routes submits through showResultDialog.
     * checked holds the "checked" flag of the last checkbox option parsed, and createFormUI
     * applies it to the next CheckBox.
     */
    public boolean popupEnabled = false, cameraEnabled = false, checked = false;
    public List<Spinner> spinnerList = new ArrayList<>();
    public Button submitButton, confirmButton;
    /**
     * optionsMap maps an option's visible label to its submitted value. It is shared by all select
     * fields and is never cleared, so when two options share a label the value put last wins.
     */
    public HashMap<String, String> optionsMap = new HashMap<>(), valuesMap = new HashMap<>();
    public ArrayList<String> spinnerNames = new ArrayList<>();
    public String photoPath;
    public ImageView receiptImage;
    /**
     * receiptCount counts successful uploads; a non-zero value means receiptImage and
     * confirmButton were added and must be removed before a new photo. responseCode is the "code"
     * of the last successful loadForm reply; 2 turns submits into receipt printing.
     */
    public int receiptCount = 0, responseCode;
    public final int requestTimeout = 200;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // binding must exist before readArguments runs, because the loadForm reply it may trigger
        // adds views to binding.container.
        binding = FormFragmentBinding.inflate(inflater, container, false);
        latitude = LoginActivity.latitude;
        longitude = LoginActivity.longitude;
        // May start the first network request; the returned root view is empty until that reply
        // arrives.
        readArguments();
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 5 is the request code used by the camera button's permission request. A value of -1 is
        // PackageManager.PERMISSION_DENIED: a refusal opens this app's system settings page so the
        // user can grant the camera there, while a grant opens the camera right away.
        if (requestCode == 5) {
            if (grantResults[0] == -1) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                dispatchTakePicture();
            }
        }
    }

    /**
     * Posts the captured image as the multipart part "receipt". On a JSON status of 200 it shows
     * the stored image with a Confirm button. Each outcome branch, including network failure,
     * dismisses the progress dialog.
     */
    public final void uploadReceipt(File imageFile) {

        // Upload image into server
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        // The 14-digit local time stamp is put in front of the file's own name. For example, a
        // file named Profile123.jpeg is sent as fourteen digits followed by "Profile123.jpeg", so
        // repeated uploads of a same-named file differ.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = outputFormat.format(new Date());
        RequestBody docFile = RequestBody.create(MediaType.parse("image/*"), imageFile);

        MultipartBody.Part photo = MultipartBody.Part.createFormData("receipt", dateString + imageFile.getName(), docFile);

        ApiClient4.getInstance()
                .getApi()
                .upload(photo)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP success alone is not enough. The JSON field "status" must also
                        // be 200, otherwise the server's "response" text is shown as the error.
                        if (response.isSuccessful()) {
                             new StringBuilder().append("onResponse: ").append(response.body().toString());
                             try {
                                 JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                 int status = jsonObject.getInt("status");
                                 String message = jsonObject.getString("response");
                                 if (status == 200) {
                                     loadingDialog.dismiss();
                                     JSONObject data = jsonObject.getJSONObject("data");
                                     // The returned path serves two purposes: it is the URL
                                     // Picasso loads for the preview, and the Confirm and submit
                                     // handlers append it as "&receipt=" on the next submission.
                                     receiptPath = data.getString("path");
                                     DisplayMetrics displayMetrics = new DisplayMetrics();
                                     requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                     receiptImage = new ImageView(requireContext());
                                     // Fixed size of 1000 by 500 pixels, independent of screen
                                     // density.
                                     RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1000, 500);
                                     receiptImage.setLayoutParams(layoutParams);
                                     binding.container.addView(receiptImage);
                                     // The image is rotated 90 degrees before display; only the
                                     // preview is turned, not the uploaded file.
                                     Picasso.get().load(receiptPath).rotate(90).into(receiptImage);
                                     // The Confirm button is placed below the image. If the camera
                                     // button is pressed again, both are removed because
                                     // receiptCount is then non-zero.
                                     addConfirmButton();
                                     receiptName = data.getString("name");
                                     ++receiptCount;
                                 } else {
                                     loadingDialog.dismiss();
                                     DialogHelper2.showMessageDialog(requireActivity(), message);
                                 }
                             } catch (Exception e) {
                                 loadingDialog.dismiss();
                                 DialogHelper2.showMessageDialog(requireActivity(), "Try again");
                             }
                        } else {
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(requireActivity(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        new StringBuilder().append("onFailure: ").append(t.getMessage());
                        loadingDialog.dismiss();
                        DialogHelper2.showMessageDialog(requireActivity(), t.getLocalizedMessage());
                    }
                });
    }

    /**
     * Appends the views for one form field to binding.container and registers them in the shared
     * lists that the submit handlers read back by index. type picks the branch, ignoring case, and
     * a type with no branch adds nothing. apiUrl is the form's popup_api and cameraFlag is its
     * camera_api, which loadForm passes as "null" when the form has none.
     */
    @SuppressLint("ResourceAsColor")
    public final void createFormUI(String type, String name, String label, String value, List<String> dropDownValues, List<String> dropDownValues2, boolean editableValue, boolean dialPad, boolean dividerValue, JSONObject data, String apiUrl, boolean required, String cameraFlag) {
        // Both widgets are created for every call, but only the "input" and "checkbox" branches
        // attach one to the layout.
        CheckBox checkBox = new CheckBox(requireContext());
        EditText editText = new EditText(requireContext());
        if (type.equalsIgnoreCase("input")) {

            TextView textView = new TextView(requireContext());
            textView.setPadding(20, 20, 20, 0);
            textView.setText(label);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.container.addView(textView);
            // Editable inputs get a light blue, enabled box. Read-only ones get a gray, disabled
            // box but are still registered below, so their prefilled value is sent on submit like
            // any other input.
            if (editableValue) {
                TextInputLayout textInputLayout = new TextInputLayout(requireContext());
                ViewGroup.MarginLayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                editText.setBackgroundColor(getResources().getColor(R.color.light_sky_blue));
                layoutParams.setMargins(20, 0, 20, 20);
                editText.setPadding(20, 25, 20, 25);
                editText.setLayoutParams(layoutParams);
                editText.setTextColor(getResources().getColor(R.color.black));
                editText.setGravity(Gravity.START);
                textInputLayout.setHintEnabled(true);
                textInputLayout.setHint(label);
                editText.setClickable(true);
                editText.setCursorVisible(true);
                editText.setEnabled(true);
                editText.setHint(label);
                textInputLayout.setHint(label);
            } else {
                TextInputLayout textInputLayout = new TextInputLayout(requireContext());
                ViewGroup.MarginLayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                editText.setBackgroundColor(getResources().getColor(R.color.magnoliGray));
                layoutParams.setMargins(20, 0, 20, 20);
                editText.setPadding(20, 25, 20, 25);
                editText.setLayoutParams(layoutParams);
                editText.setTextColor(getResources().getColor(R.color.black));
                editText.setGravity(Gravity.START);
                editText.setEnabled(false);
                editText.setHint(label);
                textInputLayout.setHint(label);
            }
            // A server value is prefilled only when non-empty, so an empty value leaves the hint
            // visible.
            if (!value.equalsIgnoreCase("")){
                editText.setText(value);
            }
            binding.container.addView(editText);

            // These three lists are appended together so that index i refers to the same field in
            // each; the submit loops depend on that alignment.
            inputFields.add(editText);
            requiredFlags.add(required);
            fieldNames.add(name);
            // Registers the field for checkbox pairing. With two checkboxes and two "Amount"
            // inputs, the first box governs the first amount and the second box governs the
            // second.
            if (label.equalsIgnoreCase("Amount")) {
                amountFields.add(editText);
            }

            // Only switches the keyboard to digits; the text is not otherwise checked before
            // sending.
            if (dialPad) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }

        if (type.equalsIgnoreCase("checkbox")) {
            // The same CheckBox is relabelled on each pass, so it ends up showing the last label
            // in checkBoxLabels. It is ticked when the last option parsed had checked true.
            for (int x = 0; x < checkBoxLabels.size(); x++) {
                checkBox.setText(checkBoxLabels.get(x));
                if (checked) {
                    checkBox.setChecked(true);
                }
                checkBox.setButtonTintList(ColorStateList.valueOf(requireContext().getResources().getColor(R.color.navyBlue)));
            }
            binding.container.addView(checkBox);

            // Position in checkBoxes is paired with the same position in amountFields at submit.
            checkBoxes.add(checkBox);
            new StringBuilder().append("").append(checkBoxes.toString());
        }

        // A 5-pixel gray separator is drawn only after checkbox fields whose divider flag is set.
        if (type.equalsIgnoreCase("checkbox")) {
            if (dividerValue) {
                View view = new View(requireContext());
                view.setLayoutParams(new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        5));
                view.setBackgroundColor(Color.rgb(195, 195, 195));
                binding.container.addView(view);
            }
        } else {

            // A plain action button. Its request goes straight to submitRequest and does not touch
            // the form's inputs.
            if (type.equalsIgnoreCase("button") && !cameraFlag.equalsIgnoreCase("camera")) {
                Button button = new Button(requireContext());
                android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 20, 5, 20);
                button.setLayoutParams(layoutParams);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackground(requireContext().getDrawable(R.drawable.button_bg));
                button.setGravity(Gravity.CENTER);
                button.setText(value);
                binding.container.addView(button);
                button.setOnClickListener(view -> {
                    // Example: with buttonUrl "/pay", token "T" and phone "P", the URL is baseUrl
                    // + "/pay?authtoken=T&phone=P", and the part "authtoken=T&phone=P" is given to
                    // ParamEncryptor.buildEncryptedParams. The URL always contains "?" because the
                    // literal adds one.
                    String baseUrlWithQuery = ServiceFragment.baseUrl + buttonUrl + "?authtoken=" + ServiceFragment.token + "&phone=" + phone;
                    String encodedParams = "";
                    if (baseUrlWithQuery.contains("?")) {
                        encodedParams = ParamEncryptor.buildEncryptedParams(baseUrlWithQuery.split("\\?")[1]);
                    }
                    queryParams = encodedParams;

                    // Posts to the URL without its query string; the parameters travel in
                    // queryParams as the body.
                    submitRequest(ServiceFragment.baseUrl + buttonUrl);
                    new StringBuilder().append("").append(baseUrlWithQuery);
                });
            } else if (type.equalsIgnoreCase("button") && cameraFlag.equalsIgnoreCase("camera")) {
                Button button = new Button(requireContext());
                android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 20, 5, 20);
                button.setLayoutParams(layoutParams);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackground(requireContext().getDrawable(R.drawable.button_bg));
                button.setGravity(Gravity.CENTER);
                button.setText(value);
                binding.container.addView(button);
                button.setOnClickListener(view -> {
                    // When a receipt was already uploaded, its preview and Confirm button are
                    // removed so a new photo replaces them instead of stacking.
                    if (receiptCount != 0) {
                        binding.container.removeView(receiptImage);
                        binding.container.removeView(confirmButton);
                    }
                    // The camera opens only after the CAMERA permission is held. Otherwise the
                    // request is made with code 5, and onRequestPermissionsResult continues from
                    // there.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        // Requesting the permission
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 5);
                    } else {
                        dispatchTakePicture();
                    }
                });
            } else if (type.equalsIgnoreCase("submit")) {

                // An empty camera_api string gives a regular submit button; "camera" and any other
                // value are handled in the else branch below.
                if (cameraFlag.equalsIgnoreCase("")) {
                    submitButton = new Button(requireContext());
                    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 20, 20, 20);
                    submitButton.setLayoutParams(layoutParams);
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                    submitButton.setBackground(requireContext().getDrawable(R.drawable.button_bg));
                    submitButton.setGravity(Gravity.CENTER);
                    submitButton.setText(value);
                    binding.container.addView(submitButton);

                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read at click time, so the hidden pairs come from the form currently
                            // shown.
                            hiddenFields = hiddenFieldsView.getText().toString();

                            //For making unchecked checkbox amount to Zero automatically
                            try {
                                Log.e("SideOfCheckBox", "" + checkBoxes.size());
                                Log.e("SideOfAmountEdt", "" + amountFields.size());
                                // Example: with two checkboxes and the second unticked,
                                // amountFields[1] becomes "0.00" before the inputs are read, so
                                // the query carries that field as 0.00. If there are more
                                // checkboxes than amount fields, get(i) throws; the catch stops
                                // the loop there and keeps the zeroing already done.
                                if (checkBoxes.size() > 0) {
                                    for (int i = 0; i < checkBoxes.size(); i++) {
                                        if (!checkBoxes.get(i).isChecked()) {
                                            String val = amountFields.get(i).getText().toString();
                                            amountFields.get(i).setText("0.00");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared first so each click builds the query from scratch rather
                            // than appending to an earlier attempt.
                            queryText.setText("");
                            for (int i = 0; i < inputFields.size(); i++) {
                                EditText editText = inputFields.get(i);
                                String value = editText.getText().toString();
                                boolean isRequired = requiredFlags.get(i);

                                // Validation stops at the first empty required field: it marks
                                // that field and sends nothing. The pairs appended before it are
                                // discarded by the clear on the next click.
                                if (isRequired && value.equalsIgnoreCase("")) {
                                    inputFields.get(i).setError("Required");
                                    return;
                                } else {
                                    String name = fieldNames.get(i);
                                    // Example: fields named "acct" and "amt" holding "12" and "5"
                                    // build "&acct=12&amt=5". Values are appended as typed,
                                    // without escaping.
                                    queryText.append("&" + name + "=" + value);
                                }
                            }


                            for (int j = 0; j < spinners.size(); j++) {

                                // Each list starts with the "Please Select" placeholder added by
                                // loadForm, so a drop-down left unchanged blocks the submit with a
                                // toast.
                                String element = spinners.get(j).getSelectedItem().toString();
                                if (element.equalsIgnoreCase("Please Select")) {
                                    Toast.makeText(requireContext(), "Please select drop down value", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Looks up the submitted value for the visible label in
                                // optionsMap. When optionsMap is empty the body never runs and
                                // selectedOption keeps its previous value.
                                for (int k = 0; k < optionsMap.size(); k++) {
                                    selectedOption = optionsMap.get(element);
                                    Log.e("test", selectedOption);
                                }
                                String name = spinnerNames.get(j);
                                new StringBuilder().append("").append(name);

                                queryText.append("&" + name + "=" + selectedOption);

                            }
                            // The branches are checked in order: a popup form wins over code 2,
                            // and code 2 wins over a plain action submit.
                            if (popupEnabled) {
                                String data = queryText.getText().toString();
                                new StringBuilder().append("").append(data);
                                data = data + hiddenFields;
                                String loc = "&latitude=" + latitude + "&longitude=" + longitude;
                                Log.e("Thisisedittextvalue", data);
                                // Example: apiUrl "/check", token "T", merchant "M" and data
                                // "&acct=12" give
                                // "/check?authtoken=T&merchantid=M&acct=12&latitude=..&longitude=..".
                                // No receipt is included on this route.
                                String url = ServiceFragment.baseUrl + apiUrl + "?authtoken=" + ServiceFragment.token + "&merchantid=" + merchantId + data + loc;
                                String encodedParams = "";
                                if (url.contains("?")) {
                                    // The literal "?authtoken=" guarantees the test is true. A
                                    // limit of 2 keeps any later "?" inside a value as part of the
                                    // parameter string.
                                    encodedParams = ParamEncryptor.buildEncryptedParams(url.split("\\?", 2)[1]);
                                }
                                queryParams = encodedParams;

                                // Only fetches the summary. The real submission happens when the
                                // user presses OK in the dialog built by showResultDialog, which
                                // reuses queryText.
                                showResultDialog(ServiceFragment.baseUrl + apiUrl);
                            } else if (responseCode == 2) {
                                JSONObject jsonData = new JSONObject();
                                try {
                                    JSONObject jsonObject = new JSONObject(formJson);
                                    JSONObject jsonObjectForm = jsonObject.getJSONObject("form");
                                    JSONArray jsonArrayReceipt = jsonObjectForm.getJSONArray("data");

                                    for (int i = 0; i < jsonArrayReceipt.length(); i++) {
                                        JSONObject jsonObject1 = jsonArrayReceipt.getJSONObject(i);
                                        String label = jsonObject1.getString("label");
                                        String nameKey = jsonObject1.getString("value");
                                        // Each row's label becomes a key of jsonData, so if two
                                        // rows share a label the later value replaces the earlier
                                        // one.
                                        jsonData.put(label, nameKey);
                                    }

                                    JSONObject jsonObject6 = new JSONObject();
                                    jsonObject6.put("Module", "PRINTER");
                                    jsonObject6.put("jsonData", jsonData);
                                    jsonObject6.put("appType", "relipay");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Data", jsonObject6.toString());
                                    // The payload is passed as one JSON string under the key
                                    // "Data".
                                    replaceFragment(new ReceiptPrintFragment(), bundle);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // The plain route: hidden pairs follow the user pairs, then
                                // location, then "&receipt=" with receiptPath, which is "" when
                                // nothing was uploaded.
                                String data = queryText.getText().toString() + hiddenFields;
                                String loc = "&latitude=" + latitude + "&longitude=" + longitude;
                                Log.e("Thisisedittextvalue", data);
                                String url = ServiceFragment.baseUrl + actionPath + "?authtoken=" + ServiceFragment.token + "&merchantid=" + merchantId + data + loc + "&receipt=" + receiptPath;
                                String encodedParams = "";
                                if (url.contains("?")) {
                                    encodedParams = ParamEncryptor.buildEncryptedParams(url.split("\\?", 2)[1]);
                                }
                                queryParams = encodedParams;

                                // The reply to this post is the next form, which loadForm draws in
                                // place of the current one.
                                loadForm(ServiceFragment.baseUrl + actionPath);
                            }
                        }
                    });
                } else {
                    // A camera form shows no submit button here; after an upload, the Confirm
                    // button added by addConfirmButton takes that role.
                    if (cameraFlag.equalsIgnoreCase("camera")) {
                        binding.container.removeView(submitButton);
                    } else {
                        // Reached for any other camera_api value, including the "null" that
                        // loadForm passes when the form omits it; the button behaves like the
                        // plain submit above.
                        submitButton = new Button(requireContext());
                        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(20, 20, 20, 20);
                        submitButton.setLayoutParams(layoutParams);
                        submitButton.setTextColor(getResources().getColor(R.color.white));
                        submitButton.setBackground(requireContext().getDrawable(R.drawable.button_bg));
                        submitButton.setGravity(Gravity.CENTER);
                        submitButton.setText(value);
                        binding.container.addView(submitButton);

                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The checkbox zeroing, required-field check and query building
                                // repeat those of the plain submit button, with the same index
                                // pairing and early returns.
                                hiddenFields = hiddenFieldsView.getText().toString();

                                //For making unchecked checkbox amount to Zero automatically
                                try {
                                    Log.e("SideOfCheckBox", "" + checkBoxes.size());
                                    Log.e("SideOfAmountEdt", "" + amountFields.size());
                                    if (checkBoxes.size() > 0) {
                                        for (int i = 0; i < checkBoxes.size(); i++) {
                                            if (!checkBoxes.get(i).isChecked()) {
                                                String val = amountFields.get(i).getText().toString();
                                                amountFields.get(i).setText("0.00");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                queryText.setText("");
                                for (int i = 0; i < inputFields.size(); i++) {
                                    EditText editText = inputFields.get(i);
                                    String value = editText.getText().toString();
                                    boolean isRequired = requiredFlags.get(i);

                                    if (isRequired && value.equalsIgnoreCase("")) {
                                        inputFields.get(i).setError("Required");
                                        return;
                                    } else {
                                        String name = fieldNames.get(i);
                                        queryText.append("&" + name + "=" + value);
                                    }
                                }


                                for (int j = 0; j < spinners.size(); j++) {

                                    String element = spinners.get(j).getSelectedItem().toString();
                                    if (element.equalsIgnoreCase("Please Select")) {
                                        Toast.makeText(requireContext(), "Please select drop down value", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    for (int k = 0; k < optionsMap.size(); k++) {
                                        selectedOption = optionsMap.get(element);
                                        Log.e("test", selectedOption);
                                    }
                                    String name = spinnerNames.get(j);
                                    new StringBuilder().append("").append(name);

                                    queryText.append("&" + name + "=" + selectedOption);

                                }
                                if (popupEnabled) {

                                    String data = queryText.getText().toString();
                                    new StringBuilder().append("").append(data);
                                    data = data + hiddenFields;
                                    String loc = "&latitude=" + latitude + "&longitude=" + longitude;
                                    Log.e("Thisisedittextvalue", data);
                                    String url = ServiceFragment.baseUrl + apiUrl + "?authtoken=" + ServiceFragment.token + "&merchantid=" + merchantId + data + loc;
                                    // The literal "?authtoken=" makes index 1 of the split always
                                    // present, so no check is needed before using it.
                                    String encodedParams = ParamEncryptor.buildEncryptedParams(url.split("\\?", 2)[1]);
                                    queryParams = encodedParams;
                                    showResultDialog(ServiceFragment.baseUrl + apiUrl);
                                } else if (responseCode == 2) {
                                    JSONObject jsonData = new JSONObject();
                                    try {
                                        JSONObject jsonObject = new JSONObject(formJson);
                                        JSONObject jsonObjectForm = jsonObject.getJSONObject("form");
                                        JSONArray jsonArrayReceipt = jsonObjectForm.getJSONArray("data");

                                        for (int i = 0; i < jsonArrayReceipt.length(); i++) {
                                            JSONObject jsonObject1 = jsonArrayReceipt.getJSONObject(i);
                                            String label = jsonObject1.getString("label");
                                            String nameKey = jsonObject1.getString("value");
                                            jsonData.put(label, nameKey);
                                        }

                                        JSONObject jsonObject6 = new JSONObject();
                                        jsonObject6.put("Module", "PRINTER");
                                        jsonObject6.put("jsonData", jsonData);
                                        jsonObject6.put("appType", "relipay");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Data", jsonObject6.toString());
                                        replaceFragment(new ReceiptPrintFragment(), bundle);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Same as the plain submit: hidden pairs, location and
                                    // receiptPath are appended before the form's action is posted.
                                    String data = queryText.getText().toString() + hiddenFields;
                                    String loc = "&latitude=" + latitude + "&longitude=" + longitude;
                                    Log.e("Thisisedittextvalue", data);
                                    String encodedParams = "";
                                    String url = ServiceFragment.baseUrl + actionPath + "?authtoken=" + ServiceFragment.token + "&merchantid=" + merchantId + data + loc + "&receipt=" + receiptPath;
                                    if (url.contains("?")) {
                                        encodedParams = ParamEncryptor.buildEncryptedParams(url.split("\\?", 2)[1]);
                                    }
                                    queryParams = encodedParams;
                                    loadForm(ServiceFragment.baseUrl + actionPath);
                                }
                            }
                        });
                    }
                }
            } else if (type.equalsIgnoreCase("select")) {

                // Builds a drop-down for a "select" field. Its name is stored in spinnerNames at
                // the same index as the spinner in spinners.
                ViewGroup.MarginLayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 30, 5, 30);
                Spinner spinner = new Spinner(requireContext());
                spinner.setLayoutParams(layoutParams);
                // dropDownValues starts with "Please Select", so the spinner initially shows the
                // placeholder that the submit handlers reject.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, dropDownValues);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(arrayAdapter);
                spinnerNames.add(name);
                binding.container.addView(spinner);
                spinners.add(spinner);

            }
        }
    }


    /**
     * Creates an empty file in the app's external pictures folder. createTempFile adds a random
     * number between the "JPEG_<time>_" prefix and ".jpg", so names never collide. photoPath must
     * be set here because onActivityResult reopens the photo from it.
     */
    public final File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts the system camera so that it writes the full-size photo into a new file. If the file
     * cannot be created, no camera is launched and the click does nothing.
     */
    public final void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (photoFile != null) {
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws. The content URI lets the camera app write into this app's
            // folder.
            Uri photoUri = FileProvider.getUriForFile(requireContext(), "com.business.vidcom.rabbit_dynamic.provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 1 is the one onActivityResult waits for.
            startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Reads the fragment arguments and loads the first form. Missing arguments, a null key or a
     * null url throw inside the try, leaving the screen empty with only a logged trace.
     */
    public final void readArguments() {
        try {
            Bundle bundle = getArguments();
            merchantId = bundle.getString("merchantId");
            apiKey = bundle.getString("key");
            url = bundle.getString("url");
            title = bundle.getString("title");
            // The toolbar lives in MainActivity and is reached through its static binding, so that
            // activity must be the host.
            MainActivity.binding.toolbarTitle.setText(title);
            // Only the "keyValueClicked" key loads the form here
            if (apiKey.equalsIgnoreCase("keyValueClicked")) {

                String base = "";
                // Example: url "/form?x=1" gives base "/form", and "x=1" is handed to
                // ParamEncryptor. Without "?", base stays "" and queryParams keeps whatever it
                // held.
                if (url.contains("?")) {
                    base = url.split("\\?")[0];
                    String paramPart = url.split("\\?")[1];
                    String encodedParams = ParamEncryptor.buildEncryptedParams(paramPart);
                    queryParams = encodedParams;
                }
                loadForm(base);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts queryParams to url and, on a reply with status true, replaces the whole screen with
     * the form it describes. This is the single place the form is built, so every submit path
     * comes back through here. The progress dialog is dismissed on all paths.
     */
    public final void loadForm(String url) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());

        // The body is whatever the caller put in queryParams just before this call.
        RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), queryParams);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        // Example: token "abc" at 12345 ms gives "abc|12345" before ParamEncryptor.encryptBody.
        // The current time changes the value on each call.
        String toEncrypt = ServiceFragment.token + "|" + timeStamp;

        // Line breaks are stripped so the value passed as the first postRequest argument is a
        // single line.
        String encrypted = ParamEncryptor.encryptBody(toEncrypt).replace("\n", "");
        String auth = encrypted;

        ApiClient4
                .getInstance()
                .getApi()
                .postRequest(auth, url, firstName)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            loadingDialog.dismiss();
                            // String.valueOf turns a null body into the text "null", which fails
                            // to parse and falls into the catch below.
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            boolean status = jsonObject.getBoolean("status");
                            String response1 = jsonObject.getString("message");
                            // Stored before the status check, so even a failed reply replaces the
                            // form JSON used for receipt printing.
                            formJson = String.valueOf(jsonObject);
                            if (status) {
                                // The old views and every per-field list are emptied together so
                                // the indices built by createFormUI start again from 0.
                                // checkBoxLabels and optionsMap are not part of this reset.
                                binding.container.removeAllViews();
                                binding.container.removeAllViewsInLayout();
                                inputFields.clear();
                                requiredFlags.clear();
                                fieldNames.clear();
                                amountFields.clear();
                                spinners.clear();
                                spinnerNames.clear();
                                checkBoxes.clear();
                                // Fresh buffers for this form. Pairs of hidden fields from the
                                // previous form are dropped with the old hiddenFieldsView.
                                hiddenFieldsView = new TextView(requireContext());
                                hiddenFieldsView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                hiddenFieldsView.setGravity(Gravity.CENTER);
                                hiddenFieldsView.setVisibility(View.GONE);

                                queryText = new TextView(requireContext());
                                queryText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                queryText.setGravity(Gravity.CENTER);
                                queryText.setVisibility(View.GONE);

                                // "code", "form", "heading", "popup", "popup_api" and "action" are
                                // required. A missing one throws into the catch, which shows the
                                // "No data found" message after the old views are already gone.
                                responseCode = jsonObject.getInt("code");
                                String form = jsonObject.getString("form");
                                JSONObject jsonObjectForm = new JSONObject(form);
                                String heading = jsonObjectForm.getString("heading");
                                popupEnabled = jsonObjectForm.getBoolean("popup");
                                // "camera" is optional, and when it is absent cameraEnabled keeps
                                // its value from an earlier form.
                                if (jsonObjectForm.has("camera")) {
                                    cameraEnabled = jsonObjectForm.getBoolean("camera");
                                }
                                String popup_api = jsonObjectForm.getString("popup_api");
                                // The string "null" is the default when camera_api is absent,
                                // which sends "submit" fields to the second button-building branch
                                // of createFormUI.
                                String camera_api = "null";
                                if (jsonObjectForm.has("camera_api")) {
                                    camera_api = jsonObjectForm.getString("camera_api");
                                }
                                TextView textView = new TextView(requireContext());
                                ViewGroup.MarginLayoutParams mlp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                mlp2.setMargins(0, 20, 0, 20);
                                textView.setLayoutParams(mlp2);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(heading);
                                textView.setTextSize(24);
                                textView.setPadding(20, 20, 20, 20);
                                textView.setBackgroundColor(getResources().getColor(R.color.navyBlue));
                                textView.setTextColor(getResources().getColor(R.color.white));
                                binding.container.addView(textView);
                                // Becomes the target of plain and Confirm submits for this form.
                                actionPath = jsonObjectForm.getString("action");
                                // A substring test on the whole form text. The word "data"
                                // anywhere, even inside a value, leads to getJSONArray, which
                                // throws if the key is absent; the outer catch then shows the
                                // retry message.
                                if (jsonObjectForm.toString().contains("data")) {
                                    JSONArray dataArray = jsonObjectForm.getJSONArray("data");
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        ViewGroup.MarginLayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        JSONObject jsonObject1 = dataArray.getJSONObject(i);
                                        String key = jsonObject1.getString("label");
                                        String value = jsonObject1.getString("value");
                                        TextView textView1 = new TextView(requireContext());
                                        mlp.setMargins(15, 15, 15, 15);
                                        textView1.setBackgroundColor(getResources().getColor(R.color.magnoliGray));
                                        textView1.setPadding(20, 20, 20, 20);
                                        textView1.setLayoutParams(mlp);
                                        textView1.setGravity(Gravity.START);
                                        // Each read-only row is shown as "label  :  value", for
                                        // example "Amount  :  50".
                                        textView1.setText(key.concat("  :  ").concat(value));
                                        textView1.setTextSize(18);
                                        textView1.setTextColor(getResources().getColor(R.color.black));
                                        binding.container.addView(textView1);
                                    }
                                }
                                // Uses the same substring test as "data" above, with the same
                                // behaviour if the word appears only inside a value.
                                if (jsonObjectForm.toString().contains("fields")) {
                                    JSONArray fieldsArray = jsonObjectForm.getJSONArray("fields");
                                    fieldsJson = fieldsArray.toString();
                                    new StringBuilder().append("").append(fieldsJson);
                                    // These are declared outside the loop, so a field whose type
                                    // does not set them reuses the previous field's values. For
                                    // example, a select placed after an input receives that
                                    // input's label.
                                    String label = "", value1, type, name, key;
                                    boolean editable = false, dialpad = false, divider = false, required;
                                    for (int i = 0; i < fieldsArray.length(); i++) {
                                        JSONObject jsonObject1 = fieldsArray.getJSONObject(i);
                                        type = jsonObject1.getString("type");
                                        name = jsonObject1.getString("name");
                                        value1 = jsonObject1.getString("value");
                                        // Every field must carry "required" or the parse stops at
                                        // it; the value is only stored for inputs.
                                        required = jsonObject1.getBoolean("required");
                                        // Each button overwrites buttonUrl, so the last button in
                                        // the list decides the URL for all of them.
                                        if (type.equalsIgnoreCase("button")) {
                                            buttonUrl = jsonObject1.getString("url");
                                        }
                                        // The value of the field named "phone" is kept for the
                                        // action button's query.
                                        if (name.equalsIgnoreCase("phone")) {
                                            phone = jsonObject1.getString("value");
                                            new StringBuilder().append("").append(phone);
                                        }
                                        if (type.equalsIgnoreCase("input")) {
                                            editable = jsonObject1.getBoolean("editable");
                                            label = jsonObject1.getString("label");
                                            dialpad = jsonObject1.getBoolean("dialpad");
                                            divider = jsonObject1.getBoolean("divider");
                                            required = jsonObject1.getBoolean("required");
                                            card = jsonObject1.getString("card");
                                            new StringBuilder().append("").append(card);
                                        }
                                        // Every option's label is appended to the shared
                                        // checkBoxLabels. value1, label and checked are left at
                                        // the last option's values when createFormUI is called.
                                        if (type.equalsIgnoreCase("checkbox")) {
                                            editable = jsonObject1.getBoolean("editable");
                                            divider = jsonObject1.getBoolean("divider");
                                            checkBoxCard = jsonObject1.getString("card");
                                            JSONArray optionsArraylist = jsonObject1.getJSONArray("options");
                                            for (int j = 0; j < optionsArraylist.length(); j++) {
                                                JSONObject jsonObject2 = optionsArraylist.getJSONObject(j);
                                                value1 = jsonObject2.getString("value");
                                                label = jsonObject2.getString("label");
                                                checked = jsonObject2.getBoolean("checked");
                                                checkBoxLabels.add(label);
                                            }
                                        }
                                        // Example: a hidden field named "ref" with value "9" adds
                                        // "&ref=9", which every later submit appends after the
                                        // user's pairs.
                                        if (type.equalsIgnoreCase("hidden")) {
                                            key = jsonObject1.getString("name");
                                            String hiddenParam = "&" + key + "=" + jsonObject1.getString("value");
                                            hiddenFieldsView.append(hiddenParam);
                                        }
                                        // Every field gets this list, but only the "select" branch
                                        // of createFormUI uses it. The placeholder at index 0 is
                                        // the value that submits refuse.
                                        List<String> optionsList = new ArrayList<>();
                                        ArrayList<String> optionsArray = new ArrayList<>();
                                        optionsList.add(0, "Please Select");
                                        // Another substring test; a field with a "options" array
                                        // fills both the visible list and the shared
                                        // label-to-value map.
                                        if (jsonObject1.toString().contains("options")) {
                                            JSONArray optionsArraylist = jsonObject1.getJSONArray("options");
                                            for (int j = 0; j < optionsArraylist.length(); j++) {
                                                JSONObject jsonObject2 = optionsArraylist.getJSONObject(j);
                                                key = jsonObject2.getString("value");
                                                String optionLabel = jsonObject2.getString("label");
                                                optionsList.add(optionLabel);
                                                optionsMap.put(optionLabel, key);
                                            }
                                        }

                                        // popup_api and camera_api are passed for every field
                                        // because only the submit branch needs them.
                                        createFormUI(type, name, label, value1, optionsList, optionsArray, editable, dialpad, divider, jsonObject1, popup_api, required, camera_api);
                                    }
                                }
                                // A completion screen adds a button that opens the receipt printer
                                // with the rows of form.data, built the same way as in the submit
                                // handlers.
                                if (responseCode == 2) {
                                    Button printReceipt = new Button(requireContext());
                                    android.widget.LinearLayout.LayoutParams layoutParamsReprint = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParamsReprint.setMargins(20, 20, 20, 20);
                                    printReceipt.setLayoutParams(layoutParamsReprint);
                                    printReceipt.setTextColor(getResources().getColor(R.color.black));
                                    printReceipt.setGravity(Gravity.CENTER);
                                    printReceipt.setText("Transaction Complete");
                                    printReceipt.setTextColor(getResources().getColor(R.color.black));
                                    binding.container.addView(printReceipt);

                                    printReceipt.setOnClickListener(view ->
                                    {
                                        JSONObject jsonData = new JSONObject();
                                        try {
                                            JSONObject jsonObject6 = new JSONObject(formJson);
                                            JSONObject jsonObject7 = jsonObject6.getJSONObject("form");
                                            JSONArray jsonArray6 = jsonObject7.getJSONArray("data");

                                            for (int i = 0; i < jsonArray6.length(); i++) {
                                                JSONObject jsonObject1 = jsonArray6.getJSONObject(i);
                                                String label = jsonObject1.getString("label");
                                                String nameKey = jsonObject1.getString("value");
                                                jsonData.put(label, nameKey);
                                            }

                                            JSONObject jsonObject8 = new JSONObject();
                                            jsonObject8.put("Module", "PRINTER");
                                            jsonObject8.put("jsonData", jsonData);
                                            jsonObject8.put("appType", "relipay");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Data", jsonObject8.toString());
                                            replaceFragment(new ReceiptPrintFragment(), bundle);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            } else {
                                // status false leaves the previous form on screen and shows the
                                // server's message.
                                DialogHelper2.showMessageDialog(requireActivity(), response1);

                            }
                            loadingDialog.dismiss();
                            Log.e("sdhbsdjkfsk", String.valueOf(jsonObject));
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            // Parse failures of any kind, including a missing required key, end
                            // here.
                            DialogHelper2.showMessageDialog(getActivity(), "No data found Please try again");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network failures keep the current screen and show the exception's
                        // message.
                        DialogHelper2.showMessageDialog(requireActivity(), t.getLocalizedMessage());
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Posts queryParams to the popup API and shows the reply's data in a confirm dialog. OK
     * submits the form to actionPath through loadForm. Cancel clears queryText so the next submit
     * click rebuilds it.
     */
    public void showResultDialog(String popupApi) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());

        RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), queryParams);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        String toEncrypt = ServiceFragment.token + "|" + timeStamp;

        String encrypted = ParamEncryptor.encryptBody(toEncrypt).replace("\n", "");
        String auth = encrypted;

        ApiClient4
                .getInstance()
                .getApi()
                .postRequest(auth, popupApi, firstName)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            loadingDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            new StringBuilder().append("").append(jsonObject);
                            boolean status = jsonObject.getBoolean("status");
                            String response1 = jsonObject.getString("message");
                            if (status) {
                                // The loop keeps only the last entry. For example, data
                                // [{name:a,value:1},{name:b,value:2}] gives summary "b:2".
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                String name = "", value = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjectForm = jsonArray.getJSONObject(i);
                                    name = jsonObjectForm.getString("name");
                                    value = jsonObjectForm.getString("value");
                                }
                                summary = name + ":" + value;
                                Dialog dialog = new Dialog(requireContext());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.summary_dialog);
                                TextView okBtn = (TextView) dialog.findViewById(R.id.positiveBtn);
                                TextView cancelBtn = (TextView) dialog.findViewById(R.id.negativeBtn);
                                TextView summaryText = (TextView) dialog.findViewById(R.id.summaryText);
                                // summary always contains ":", so this test passes even for an
                                // empty data array. In that case the loop sets nothing and the
                                // text keeps its layout default.
                                if (!summary.equalsIgnoreCase("")) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjectForm = jsonArray.getJSONObject(i);
                                        name = jsonObjectForm.getString("name");
                                        value = jsonObjectForm.getString("value");
                                        summaryText.setText(name + ":" + value);
                                    }
                                }

                                okBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Reuses queryText and hiddenFields from the submit click
                                        // that opened the dialog. Unlike the plain submit, no
                                        // receipt parameter is added.
                                        String data = queryText.getText().toString() + hiddenFields;
                                        String loc = "&latitude=" + latitude + "&longitude=" + longitude;
                                        Log.e("Thisisedittextvalue", data);
                                        String url = ServiceFragment.baseUrl + actionPath + "?authtoken=" + ServiceFragment.token + "&merchantid=" + merchantId + data + loc;
                                        if (url.contains("?")) {
                                            String paramPart = url.split("\\?", 2)[1];
                                            String encodedParams = ParamEncryptor.buildEncryptedParams(paramPart);
                                            queryParams = encodedParams;
                                        }

                                        loadForm(ServiceFragment.baseUrl + actionPath);
                                        dialog.dismiss();
                                    }
                                });
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Clearing the buffer is harmless because each submit
                                        // click rebuilds queryText before use.
                                        queryText.setText("");
                                        view.refreshDrawableState();
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                Log.i("TAYLOR", "onResponse: " + jsonObject);
                            } else {
                                // On status false no dialog of its own is shown, only the server's
                                // message.
                                DialogHelper2.showMessageDialog(requireActivity(), response1);
                                loadingDialog.dismiss();
                            }

                            Log.e("sdhbsdjkfsk", String.valueOf(jsonObject));
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(getActivity(), "Try again");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        DialogHelper2.showMessageDialog(requireActivity(), t.getLocalizedMessage());
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Posts queryParams to url for the action button and shows the reply's message. Unlike
     * loadForm, it leaves the current form on screen.
     */
    public final void submitRequest(String url) {
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());

        RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), queryParams);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        String toEncrypt = ServiceFragment.token + "|" + timeStamp;

        String encrypted = ParamEncryptor.encryptBody(toEncrypt).replace("\n", "");
        String auth = encrypted;

        ApiClient4
                .getInstance()
                .getApi()
                .postRequest(auth, url, firstName)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            loadingDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                            boolean status = jsonObject.getBoolean("status");
                            String response1 = jsonObject.getString("message");
                            if (status) {
                                // On success the message appears twice: first as a toast and then
                                // in the dialog below, which is shown for both outcomes.
                                Toast.makeText(requireContext(), "" + response1, Toast.LENGTH_SHORT).show();
                            } else {
                                loadingDialog.dismiss();
                            }
                            DialogHelper2.showMessageDialog(requireActivity(), response1);
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            DialogHelper2.showMessageDialog(getActivity(), "Try again");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        DialogHelper2.showMessageDialog(requireActivity(), t.getLocalizedMessage());
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Adds the Confirm button shown under an uploaded receipt. Its handler repeats the submit
     * validation and always includes receiptPath, and it has no popup branch.
     */
    public final void addConfirmButton() {
        confirmButton = new Button(requireContext());
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 20, 20);
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setTextColor(getResources().getColor(R.color.white));
        confirmButton.setBackground(requireContext().getDrawable(R.drawable.button_bg));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText("Confirm");
        binding.container.addView(confirmButton);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the submit handlers, the checkbox zeroing and required and drop-down
                // checks run before anything is sent, and any failed check returns without a
                // request.
                hiddenFields = hiddenFieldsView.getText().toString();

                //For making unchecked checkbox amount to Zero automatically
                try {
                    Log.e("SideOfCheckBox", "" + checkBoxes.size());
                    Log.e("SideOfAmountEdt", "" + amountFields.size());
                    if (checkBoxes.size() > 0) {
                        for (int i = 0; i < checkBoxes.size(); i++) {
                            if (!checkBoxes.get(i).isChecked()) {
                                String val = amountFields.get(i).getText().toString();
                                amountFields.get(i).setText("0.00");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                queryText.setText("");
                for (int i = 0; i < inputFields.size(); i++) {
                    EditText editText = inputFields.get(i);
                    String value = editText.getText().toString();
                    boolean isRequired = requiredFlags.get(i);

                    if (isRequired && value.equalsIgnoreCase("")) {
                        inputFields.get(i).setError("Required");
                        return;
                    } else {
                        String name = fieldNames.get(i);
                        queryText.append("&" + name + "=" + value);
                    }
                }


                for (int j = 0; j < spinners.size(); j++) {

                    String element = spinners.get(j).getSelectedItem().toString();
                    if (element.equalsIgnoreCase("Please Select")) {
                        Toast.makeText(requireContext(), "Please select drop down value", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (int k = 0; k < optionsMap.size(); k++) {
                        selectedOption = optionsMap.get(element);
                        Log.e("test", selectedOption);
                    }
                    String name = spinnerNames.get(j);
                    new StringBuilder().append("").append(name);

                    queryText.append("&" + name + "=" + selectedOption);

                }

                // A completion screen prints instead of posting, just like the submit handlers.
                if (responseCode == 2) {
                    JSONObject jsonData = new JSONObject();
                    try {
                        JSONObject jsonObject = new JSONObject(formJson);
                        JSONObject jsonObjectForm = jsonObject.getJSONObject("form");
                        JSONArray jsonArrayReceipt = jsonObjectForm.getJSONArray("data");

                        for (int i = 0; i < jsonArrayReceipt.length(); i++) {
                            JSONObject jsonObject1 = jsonArrayReceipt.getJSONObject(i);
                            String label = jsonObject1.getString("label");
                            String nameKey = jsonObject1.getString("value");
                            jsonData.put(label, nameKey);
                        }

                        JSONObject jsonObject6 = new JSONObject();
                        jsonObject6.put("Module", "PRINTER");
                        jsonObject6.put("jsonData", jsonData);
                        jsonObject6.put("appType", "relipay");
                        Bundle bundle = new Bundle();
                        bundle.putString("Data", jsonObject6.toString());
                        replaceFragment(new ReceiptPrintFragment(), bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String data = queryText.getText().toString() + hiddenFields;
                    String loc = "&latitude=" + latitude + "&longitude=" + longitude;
                    Log.e("Thisisedittextvalue", data);
                    // Example: after an upload returning path "R", the body ends with
                    // "&receipt=R", so the server receives the stored image's location with the
                    // form.
                    String url = ServiceFragment.baseUrl + actionPath + "?authtoken=" + ServiceFragment.token + "&merchantid=" + merchantId + data + loc + "&receipt=" + receiptPath;
                    String encodedParams = "";
                    if (url.contains("?")) {
                        encodedParams = ParamEncryptor.buildEncryptedParams(url.split("\\?", 2)[1]);
                    }
                    queryParams = encodedParams;
                    loadForm(ServiceFragment.baseUrl + actionPath);
                }
            }
        });
    }

    /**
     * Swaps the activity's R.id.container for the given fragment and keeps this one on the back
     * stack under "AePs", so Back returns to the current form.
     */
    public final void replaceFragment(Fragment fragment, Bundle data) {
        fragment.setArguments(data);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.addToBackStack("AePs");
        ft.commit();
    }

    /**
     * Shows the full-size photo from photoUri but uploads imageFile, the compressed copy. The
     * dialog cannot be dismissed by tapping outside, so the user must choose send or cancel.
     */
    public final void showImagePreview(Uri photoUri, File imageFile) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.show_image_dailog, null);
        TextView sendBtn = (TextView) dialogView.findViewById(R.id.llSend);
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancelBtn);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.output_image_view);
        imageView.setImageURI(photoUri);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.blink_animation);
                imageView.setAnimation(animation);
                dialog.dismiss();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Upload runs asynchronously; the preview closes at once and uploadReceipt's own
                // progress dialog takes over.
                uploadReceipt(imageFile);
                dialog.dismiss();
            }
        });
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from dispatchTakePicture. A value of -1 is Activity.RESULT_OK, so a
        // cancelled capture is ignored.
        if (requestCode == 1 && resultCode == -1) {
            try {
                // photoPath was set by createImageFile before the camera started; the camera wrote
                // the photo there because of EXTRA_OUTPUT.
                Uri photoUri = Uri.fromFile(new File(photoPath));
                // The compressed copy gets a new name built from the current milliseconds, for
                // example "Profile12345.jpeg", next to the original photo.
                File imageFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Profile" + System.currentTimeMillis() + ".jpeg");
                InputStream inputStream = requireContext().getContentResolver().openInputStream(photoUri);
                Bitmap inputBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Re-encodes at JPEG quality 50 to shrink the upload. The original full-size file
                // is kept and used only for the preview.
                inputBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte[] bytes = byteArrayOutputStream.toByteArray();
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
                byteArrayOutputStream.close();
                showImagePreview(photoUri, imageFile);
            } catch (Exception e) {
                // Any read, decode or write failure is only logged, so no preview appears and
                // nothing is uploaded.
                e.printStackTrace();
            }
        }
    }
}
