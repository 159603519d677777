/*
 * Runs a paged business questionnaire, uploads its answers with one outlet photo as a multipart
 * request, and then moves on to the next step. Twelve spinners copy the chosen item's label into
 * matching TextViews, four radio groups store the checked button's text in string fields, and a
 * picked gallery image is compressed to a JPEG file and held as a multipart part. On submit,
 * onClick reads those labels and fields back, checks them one by one, posts everything through
 * ApiClient, and on a body status code of 200 marks the step icon done and swaps in
 * PoliceStatusFragment. The spinner adapters are filled only after a delayed task, and the photo
 * must be picked before submitting.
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
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.service.fino_rnfi.BaseActivityTask;
import com.service.subfino.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick method handles all four clickable views by comparing the clicked view against
 * binding fields, so every listener set in setClickListeners routes back here.
 */
public class ApplicationFormFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView; every other method reads views through it, so none of them may run
     * before the view exists.
     */
    public ApplicationFormBinding binding;

    /**
     * Each radio answer is held as the checked button's visible text, and an empty string means
     * unanswered; submit rejects any of the four while it is still empty.
     */
    public String businessType = "", hasInsurance = "", gstRegistered = "", technologySolution = "";

    /**
     * Stays null until a photo has been picked and written successfully, and submit refuses to
     * proceed while it is null; each new pick replaces the earlier part.
     */
    public MultipartBody.Part photoPart = null;

    /**
     * Reassigned once per spinner in setupAdapters, so afterwards it refers only to the
     * eighthSpinner adapter; each spinner keeps its own adapter.
     */
    public OptionListAdapter currentAdapter;

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; a later registration throws.
     */
    public ActivityResultLauncher<Intent> photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // A cancelled pick or a result without a URI changes nothing, so an earlier photoPart
            // and preview stay as they were.
            if (data != null && data.getData() != null) {
                Uri image = data.getData();
                try {
                    // The name carries the current milliseconds, so each pick writes a new file in
                    // the app-specific pictures directory rather than overwriting the last one.
                    File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Image" + System.currentTimeMillis() + ".jpeg");
                    InputStream inputStream = requireContext().getContentResolver().openInputStream(image);
                    // decodeStream returns null for data it cannot decode; the compress call below
                    // then throws and the catch block handles it.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Quality 30 out of 100 shrinks the uploaded file, while the preview below
                    // shows the full decoded bitmap rather than the compressed bytes.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream);
                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(imageBytes);
                    fos.flush();
                    fos.close();
                    byteArrayOutputStream.close();
                    binding.headerImage.setImageBitmap(bitmap);
                    // The fourteen-digit year-to-second stamp is placed before the file name, so
                    // the uploaded name reads as those digits followed by Image, the milliseconds
                    // and .jpeg, sent under the form field outlet_photo.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                    photoPart = MultipartBody.Part.createFormData("outlet_photo", timeStamp + file.getName(), requestBody);
                } catch (Exception e) {
                    // On any failure the preview is hidden and photoPart keeps whatever it held
                    // before, which is null if no earlier pick succeeded.
                    e.printStackTrace();
                    binding.headerImage.setVisibility(View.GONE);
                }
            }
        }
    });

    /**
     * When the user grants camera permission the picker opens at once; when they refuse, the
     * permission is requested again through the older requestPermissions call with request code 5.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),(Boolean isGranted)->{
        if(isGranted){
            launchPhotoPicker();
        }else{
            requestPermissions(new String[]{Manifest.permission.CAMERA},5);
        }
    });

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and without the container, so the root is
        // returned unattached for the framework to add.
        binding = ApplicationFormBinding.inflate(getLayoutInflater());
        // The dialog stays up until setupAdapters finishes, or until the delayed task finds the
        // fragment detached.
        AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
        // Spinner adapters are filled after a short delay, then the loading dialog is closed
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left meanwhile only closes the dialog.
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                // Runs on the main thread because Handler() binds to the looper of the thread that
                // creates it, here the UI thread.
                setupAdapters(dialog);
            }
        }, 2500);
        // Click and selection listeners are attached right away, before the delayed adapters
        // exist, so early taps on the navigation buttons already work.
        setClickListeners();
        // The layout's initial visibility decides which navigation button starts hidden: the first
        // section hides the back-style header button, the last one hides the forward-style first
        // button.
        if (binding.secondContainer.getVisibility() == View.VISIBLE) {
            binding.headerButton.setVisibility(View.GONE);
        }
        if (binding.fourthContainer.getVisibility() == View.VISIBLE) {
            binding.firstButton.setVisibility(View.GONE);
        }
        setSelectionListeners();
        return binding.getRoot();
    }

    /**
     * Reads the option lists from static fields of BaseActivityTask at call time. The list names
     * do not follow spinner order; for example q1Options feeds eleventhSpinner, whose listener
     * writes twelfthLabel, which submit reads as the monthly income value.
     */
    public final void setupAdapters(AlertDialog dialog) {
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q1Options, 0);
        binding.eleventhSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q4Options, 0);
        binding.firstSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q9Options, 0);
        binding.fifthSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q2Options, 0);
        binding.headerSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q5Options, 0);
        binding.fourthSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q10Options, 0);
        binding.thirdSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q3Options, 0);
        binding.sixthSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q6Options, 0);
        binding.secondSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q7Options, 0);
        binding.ninthSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.insuranceCompanies, 0);
        binding.tenthSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q13Options, 0);
        binding.seventhSpinner.setAdapter(currentAdapter);
        currentAdapter = new OptionListAdapter(requireContext(), BaseActivityTask.q8Options, 0);
        binding.eighthSpinner.setAdapter(currentAdapter);
        // Dismissed only after all twelve adapters are set, so the user cannot interact with empty
        // spinners behind the dialog.
        dialog.dismiss();
    }

    public final void setClickListeners() {
        // Each method reference forwards to the same onClick, which then tells the views apart by
        // identity.
        binding.secondButton.setOnClickListener(this::onClick);
        binding.headerButton.setOnClickListener(this::onClick);
        binding.firstButton.setOnClickListener(this::onClick);
        // The thirteenth label serves as the photo upload trigger and leads to the camera
        // permission check in onClick.
        binding.thirteenthLabel.setOnClickListener(this::onClick);
    }

    /**
     * Radio groups write the checked text into the four answer fields, and each spinner copies its
     * selected label into a TextView that submit reads later.
     */
    public final void setSelectionListeners() {
        binding.thirdRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                // Guards so that only the newly checked button's text is stored.
                if (radioButton.isChecked()) {
                    technologySolution = radioButton.getText().toString();
                }
            }
        });
        binding.headerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                if (radioButton.isChecked()) {
                    hasInsurance = radioButton.getText().toString();
                    // Yes reveals the insurance company label and layout, and No hides them; any
                    // other button text leaves their visibility unchanged.
                    if (hasInsurance.equalsIgnoreCase("Yes")) {
                        binding.eleventhLabel.setVisibility(View.VISIBLE);
                        binding.headerLayout.setVisibility(View.VISIBLE);
                    }
                    if (hasInsurance.equalsIgnoreCase("No")) {
                        binding.eleventhLabel.setVisibility(View.GONE);
                        binding.headerLayout.setVisibility(View.GONE);
                        hasInsurance = "No";
                    }
                }
            }
        });
        binding.firstRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                if (radioButton.isChecked()) {
                    gstRegistered = radioButton.getText().toString();
                }
            }
        });
        binding.secondRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                if (radioButton.isChecked()) {
                    businessType = radioButton.getText().toString();
                }
            }
        });
        binding.eleventhSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every spinner item must be an OptionItem or this cast fails. A label equal to
                // "select" in any case is read on submit as "nothing chosen".
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.twelfthLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Shop or establishment type; submit reads firstLabel, not the spinner itself.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.firstLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.fifthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Market reputation, read from fifthLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.fifthLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.headerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Annual turnover, read from headerLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.headerLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.fourthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Time in business, read from fourthLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.fourthLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.thirdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Cash management, read from thirdLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.thirdLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.sixthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Nature of business, read from sixthLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.sixthLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Education level, read from secondLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.secondLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.ninthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Visit day, read from ninthLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.ninthLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.tenthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Insurance company; submit reads tenthLabel only when the insurance answer is Yes
                // and otherwise sends no.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.tenthLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.seventhSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Owned or rented status, read from seventhLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.seventhLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.eighthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Person engaged in the activity, read from eighthLabel on submit.
                OptionItem selectedItem = (OptionItem) adapterView.getItemAtPosition(i);
                binding.eighthLabel.setText(selectedItem.getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Attaches the bundle before the transaction, replaces whatever occupies
     * R.id.fragment_container, and adds the change to the back stack so Back returns to this form.
     * getActivity() must be an attached FragmentActivity or this throws.
     */
    public final void replaceFragment(Fragment fragment, Bundle dataBundle, String tag) {
        fragment.setArguments(dataBundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void launchPhotoPicker() {
        // Asks for an image from external media storage; the chosen URI comes back through
        // photoPickerLauncher.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerLauncher.launch(intent);
    }

    /**
     * The four checks are separate ifs rather than else-ifs, but since one view is clicked at a
     * time, only one branch matches.
     */
    @Override
    public void onClick(View view) {
        // The header and first buttons page between the three form sections
        if (view == binding.headerButton) {
            // From the middle section the header button steps back to the first section and hides
            // itself; from the last section it steps back to the middle, showing both buttons.
            if (binding.thirdContainer.getVisibility() == View.VISIBLE) {
                binding.headerButton.setVisibility(View.GONE);
                binding.firstButton.setVisibility(View.VISIBLE);

                binding.secondContainer.setVisibility(View.VISIBLE);
                binding.thirdContainer.setVisibility(View.GONE);
                binding.fourthContainer.setVisibility(View.GONE);
            } else if (binding.fourthContainer.getVisibility() == View.VISIBLE) {
                binding.headerButton.setVisibility(View.VISIBLE);
                binding.firstButton.setVisibility(View.VISIBLE);

                binding.secondContainer.setVisibility(View.GONE);
                binding.thirdContainer.setVisibility(View.VISIBLE);
                binding.fourthContainer.setVisibility(View.GONE);
            }
        }
        // From the first section the first button steps forward to the middle, showing both
        // buttons; from the middle it goes to the last section and hides itself.
        if (view == binding.firstButton) {
            if (binding.secondContainer.getVisibility() == View.VISIBLE) {
                binding.headerButton.setVisibility(View.VISIBLE);
                binding.firstButton.setVisibility(View.VISIBLE);

                binding.thirdContainer.setVisibility(View.VISIBLE);
                binding.secondContainer.setVisibility(View.GONE);
                binding.fourthContainer.setVisibility(View.GONE);
            } else if (binding.thirdContainer.getVisibility() == View.VISIBLE) {
                binding.headerButton.setVisibility(View.VISIBLE);
                binding.firstButton.setVisibility(View.GONE);

                binding.secondContainer.setVisibility(View.GONE);
                binding.thirdContainer.setVisibility(View.GONE);
                binding.fourthContainer.setVisibility(View.VISIBLE);
            }
        }
        // Answers are taken from the label text, not from the spinners, so whatever the selection
        // listeners last wrote is what gets sent.
        if (view == binding.secondButton) {
            String monthlyIncome = binding.twelfthLabel.getText().toString();
            String annualTurnover = binding.headerLabel.getText().toString();
            String natureOfBusiness = binding.sixthLabel.getText().toString();
            String establishType = binding.firstLabel.getText().toString();
            String businessDuration = binding.fourthLabel.getText().toString();
            String educationLevel = binding.secondLabel.getText().toString();
            String visitDay = binding.ninthLabel.getText().toString();
            String insuranceCompany;
            // The company is taken only when the insurance answer is Yes; otherwise the literal no
            // is sent in its place.
            if (hasInsurance.equalsIgnoreCase("Yes")) {
                insuranceCompany = binding.tenthLabel.getText().toString();
            } else {
                insuranceCompany = "no";
            }
            String activityPerson = binding.eighthLabel.getText().toString();
            String marketReputation = binding.fifthLabel.getText().toString();
            String cashManagement = binding.thirdLabel.getText().toString();
            String ownershipStatus = binding.seventhLabel.getText().toString();
            // Request id and coordinates come from static fields of BaseActivityTask and must
            // already be set there before submitting.
            String requestId = BaseActivityTask.requestId;
            String latitude = BaseActivityTask.latitude;
            String longitude = BaseActivityTask.longitude;
            String errorMsg = "";
            // Checks run in a fixed order and stop at the first failure. For example, with both
            // monthly income and education left at select, only Select Monthly Income slab is
            // shown.
            if (monthlyIncome.equalsIgnoreCase("select")) {
                errorMsg = "Select Monthly Income slab";
                showSnackbar(errorMsg);
                return;
            }
            if (annualTurnover.equalsIgnoreCase("select")) {
                errorMsg = "Select Annual Turnover";
                showSnackbar(errorMsg);
                return;
            }
            if (natureOfBusiness.equalsIgnoreCase("select")) {
                errorMsg = "Select Nature of Business";
                showSnackbar(errorMsg);
                return;
            }
            if (establishType.equalsIgnoreCase("select")) {
                errorMsg = "Select Shop/Establish Type";
                showSnackbar(errorMsg);
                return;
            }
            if (businessDuration.equalsIgnoreCase("select")) {
                errorMsg = "Select How Long you in Business";
                showSnackbar(errorMsg);
                return;
            }
            if (educationLevel.equalsIgnoreCase("select")) {
                errorMsg = "Select Education";
                showSnackbar(errorMsg);
                return;
            }
            if (visitDay.equalsIgnoreCase("select")) {
                errorMsg = "Select Visit Day";
                showSnackbar(errorMsg);
                return;
            }
            // The company only needs a choice when the insurance answer is Yes.
            if (hasInsurance.equalsIgnoreCase("Yes") && insuranceCompany.equalsIgnoreCase("select")) {
                errorMsg = "Select Insurance Company";
                showSnackbar(errorMsg);
                return;
            }
            if (activityPerson.equalsIgnoreCase("select")) {
                errorMsg = "Select Person Engaged in Activity";
                showSnackbar(errorMsg);
                return;
            }
            if (marketReputation.equalsIgnoreCase("select")) {
                errorMsg = "Select Market Reputation in Locality";
                showSnackbar(errorMsg);
                return;
            }
            if (cashManagement.equalsIgnoreCase("select")) {
                errorMsg = "Select Cash Management";
                showSnackbar(errorMsg);
                return;
            }
            if (ownershipStatus.equalsIgnoreCase("select")) {
                errorMsg = "Select Owned or Rented";
                showSnackbar(errorMsg);
                return;
            }
            // The radio answers stay empty strings until a button in their group is checked, so
            // these checks catch untouched groups.
            if (businessType.equalsIgnoreCase("")) {
                errorMsg = "Select  Business";
                showSnackbar(errorMsg);
                return;
            }
            if (hasInsurance.equalsIgnoreCase("")) {
                errorMsg = "Select Insurance Agent";
                showSnackbar(errorMsg);
                return;
            }
            if (gstRegistered.equalsIgnoreCase("")) {
                errorMsg = "Select Business registered under GST";
                showSnackbar(errorMsg);
                return;
            }
            if (technologySolution.equalsIgnoreCase("")) {
                errorMsg = "Select Technology Solution in Rendering Financial Services";
                showSnackbar(errorMsg);
                return;
            }
            // A photo is required; photoPart becomes non-null only after a successful pick.
            if (photoPart == null) {
                errorMsg = "Upload Image/Documents";
                showSnackbar(errorMsg);
                return;
            }
            // Each answer is wrapped as a text/plain part so it can travel in the same multipart
            // request as the photo.
            RequestBody monthlyIncomeBody = RequestBody.create(MediaType.parse("text/plain"), monthlyIncome);
            RequestBody annualTurnoverBody = RequestBody.create(MediaType.parse("text/plain"), annualTurnover);
            RequestBody natureBody = RequestBody.create(MediaType.parse("text/plain"), natureOfBusiness);
            RequestBody establishTypeBody = RequestBody.create(MediaType.parse("text/plain"), establishType);
            RequestBody durationBody = RequestBody.create(MediaType.parse("text/plain"), businessDuration);
            RequestBody visitDayBody = RequestBody.create(MediaType.parse("text/plain"), visitDay);
            RequestBody insuranceCompanyBody = RequestBody.create(MediaType.parse("text/plain"), insuranceCompany);
            RequestBody activityPersonBody = RequestBody.create(MediaType.parse("text/plain"), activityPerson);
            RequestBody marketReputationBody = RequestBody.create(MediaType.parse("text/plain"), marketReputation);
            RequestBody cashManagementBody = RequestBody.create(MediaType.parse("text/plain"), cashManagement);
            RequestBody ownershipBody = RequestBody.create(MediaType.parse("text/plain"), ownershipStatus);
            RequestBody educationBody = RequestBody.create(MediaType.parse("text/plain"), educationLevel);
            RequestBody technologyBody = RequestBody.create(MediaType.parse("text/plain"), technologySolution);
            RequestBody requestIdBody = RequestBody.create(MediaType.parse("text/plain"), requestId);
            RequestBody latitudeBody = RequestBody.create(MediaType.parse("text/plain"), latitude);
            RequestBody longitudeBody = RequestBody.create(MediaType.parse("text/plain"), longitude);
            RequestBody businessTypeBody = RequestBody.create(MediaType.parse("text/plain"), businessType);
            RequestBody hasInsuranceBody = RequestBody.create(MediaType.parse("text/plain"), hasInsurance);
            RequestBody gstBody = RequestBody.create(MediaType.parse("text/plain"), gstRegistered);
            // This second gate repeats several earlier checks and also rejects empty latitude or
            // longitude, which no check above covers; any hit shows the generic Something Else
            // message.
            if (monthlyIncome.equalsIgnoreCase("Select") || annualTurnover.equalsIgnoreCase("Select") ||
                    natureOfBusiness.equalsIgnoreCase("Select") || establishType.equalsIgnoreCase("") ||
                    durationBody.equals("") || educationLevel.equalsIgnoreCase("Select") ||
                    visitDay.equalsIgnoreCase("Select") || activityPerson.equalsIgnoreCase("Select") ||
                    marketReputation.equalsIgnoreCase("Select") || cashManagement.equalsIgnoreCase("Select") ||
                    technologySolution.equalsIgnoreCase("") || ownershipStatus.equalsIgnoreCase("Select") ||
                    latitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase("") || businessType.equalsIgnoreCase("") || gstRegistered.equalsIgnoreCase("")) {
                errorMsg = "Something Else";
                showSnackbar(errorMsg);
                return;
            } else {
                // The session token from SessionHolder is sent with the Bearer prefix.
                String token = "Bearer " + SessionHolder.token;
                AlertDialog dialog = DialogUtils.createProgressDialog(requireContext());
                // The parts are passed by position, so their order must match the parameter order
                // that submitForm declares; for example hasInsuranceBody sits between natureBody
                // and establishTypeBody.
                ApiClient.getInstance().getApi().submitForm(
                        token, photoPart, monthlyIncomeBody, annualTurnoverBody, natureBody, hasInsuranceBody,
                        establishTypeBody, durationBody, educationBody, visitDayBody,
                        insuranceCompanyBody, activityPersonBody, marketReputationBody,
                        cashManagementBody, technologyBody, businessTypeBody, gstBody, ownershipBody,
                        requestIdBody, latitudeBody, longitudeBody).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply after the screen has left only closes the loading dialog.
                        if (!isAdded()) {
                            dialog.dismiss();
                            return;
                        }
                        // isSuccessful covers only HTTP 2xx codes; the statuscode field in the
                        // body then decides whether the form was accepted.
                        if (response.isSuccessful()) {
                            try {
                                dialog.dismiss();
                                // String.valueOf turns the Gson JsonObject into its JSON text,
                                // which org.json parses again. A null body becomes the text null,
                                // which fails to parse and is reported through the catch block.
                                JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                                int code = jsonObject.getInt("statuscode");
                                String message = jsonObject.getString("message");
                                // Only a body status code of 200 advances the flow; any other code
                                // shows the server message and leaves the form open for another
                                // attempt.
                                if (code == 200) {
                                    showSnackbar(message);
                                    // Marks the due-diligence step as done on the host's step
                                    // indicator before moving to the next screen.
                                    BaseActivityTask.binding.dueDiligenceStepIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_step_done));
                                    replaceFragment(new PoliceStatusFragment(), new Bundle(), "Police Status");
                                } else {
                                    showSnackbar(message);
                                }
                            } catch (JSONException e) {
                                dialog.dismiss();
                                showSnackbar(e.getLocalizedMessage());
                            }
                        } else {
                            // For non-2xx replies the HTTP reason phrase is shown.
                            dialog.dismiss();
                            showSnackbar(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or conversion failures close the dialog and show the throwable's
                        // message.
                        dialog.dismiss();
                        showSnackbar(t.getMessage());
                    }
                });
            }
        }
        if (view == binding.thirteenthLabel) {
            // Camera permission is checked before opening the picker; without it the permission
            // launcher asks first and opens the picker only if the user grants it.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Anchored to the host activity's root view from BaseActivityTask.binding rather than this
     * fragment's view, so messages appear over the whole activity.
     */
    public final void showSnackbar(String text){
        Snackbar.make(BaseActivityTask.binding.rootView,text,Snackbar.LENGTH_SHORT).show();
    }
}
