/*
 * Collects an address and a PEP declaration, optionally with an attached PDF, and posts them as
 * one multipart request. onCreateView inflates the layout, waits two seconds before filling the
 * state spinner from BaseActivityTask.stateItems, and wires the listeners. Picking a state fetches
 * cities and fills the city spinner five seconds later, while a six-character pin code fetches
 * police stations into both the type and sort spinners. Selections land in the footerText and
 * titleText views and in the type, sort and pep fields, which submitDetails reads back; a body
 * status code of 200 marks the address step done and swaps in RegistrationFragment.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.service.fino_rnfi.BaseActivityTask;
import com.service.subfino.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoliceStatusFragment extends Fragment {
    /**
     * Multipart part holding the chosen PDF under the form field doc. It stays null until a pick
     * succeeds and goes back to null when converting the picked file fails.
     */
    public MultipartBody.Part profileImageData = null;
    /**
     * type and sort hold the text of the items chosen in typeSpinner and sortSpinner.
     * submitDetails sends them as the post office and the police station.
     */
    public String type="",sort="";
    public AddressLayoutBinding binding;
    /**
     * Text of the checked radio button in optionGroup. It is empty until one is checked, and
     * submitDetails branches on it matching yes or no without regard to case.
     */
    public String pep ="";

    /**
     * Callback for permissionLauncher. When the permission is granted it opens the PDF chooser;
     * when it is denied it asks again through the framework permission request with code 6.
     */
    private void onPermissionResult(Boolean result) {
        if (result) {
            openPdfChooser();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
        }
    }

    /**
     * Only RESULT_OK with a URI builds the part. A cancelled pick does nothing, and OK without a
     * URI shows a toast. A failed conversion clears profileImageData and shows a toast.
     */
    private void onDocumentPicked(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                try {
                    // FileUtils turns the picked content URI into a File, and that file becomes
                    // the PDF body of the part.
                    File file = FileUtils.getFileFromUri(getActivity(), uri);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/pdf"), file);
                    // The form field is named doc and the file's path serves as the file name;
                    // submitDetails sends this part unchanged.
                    profileImageData = MultipartBody.Part.createFormData("doc", file.getPath(), requestBody);
                    // Showing the file name and the added-document icon tells the user the pick
                    // succeeded.
                    binding.detailText.setText(file.getName());
                    binding.iconImage.setImageResource(R.drawable.document_added);
                } catch (Exception e) {
                    e.printStackTrace();
                    profileImageData = null;
                    Toast.makeText(getContext(), "Something Failed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Something Failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Both launchers are registered in the constructor because registerForActivityResult must run
     * before the fragment is created. Results come back to onPermissionResult and
     * onDocumentPicked.
     */
    public final ActivityResultLauncher<String> permissionLauncher;
    public  ActivityResultLauncher<Intent> documentPickerLauncher;

    /**
     * Replaced each time a list is shown: the state adapter with mode 1 in onCreateView, then a
     * city adapter with mode 2 after each state pick.
     */
    public OptionListAdapter listAdapter;

    public PoliceStatusFragment() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),result -> {
           onPermissionResult(result);
        });
        documentPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),result -> {
           onDocumentPicked(result);
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without the container; the fragment system attaches the returned root.
      binding = AddressLayoutBinding.inflate(getLayoutInflater());

        // Progress dialog shown during the delayed state load; the runnable below dismisses it.
        AlertDialog loading = DialogUtils.createProgressDialog(getContext());
        // The state list is filled by BaseActivityTask in the background, so wait before showing it
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
                // A screen left meanwhile has no context for the list.
                if (!isAdded()) {
                    return;
                }
                listAdapter = new OptionListAdapter(getContext(), BaseActivityTask.stateItems, 1);
                binding.unitSpinner.setAdapter(listAdapter);
            }
        }, 2000);
        // Listeners are set at once, before the state adapter exists, so the first state selection
        // is reported only after the delayed adapter arrives.
        setupListeners();

        return binding.getRoot();
    }

    /**
     * Reads the form and posts it. nameInput holds the pin code, footerText the state name,
     * titleText the city code, valueInput the remark, type the post office and sort the police
     * station. Each value is wrapped as a text/plain part before any check runs.
     */
    public final void submitDetails() {

        // Taken from the static BaseActivityTask.requestId.
        String request_id = BaseActivityTask.requestId;
        String pincode = binding.nameInput.getText().toString();
        String state = binding.footerText.getText().toString();
        String city = binding.titleText.getText().toString();
        String remark = binding.valueInput.getText().toString();
        String postOffice = type;
        String police = sort;

        RequestBody request_idBody= RequestBody.create(MediaType.parse("text/plain"),request_id);
        RequestBody nationBody= RequestBody.create(MediaType.parse("text/plain"),"INDIA");
        RequestBody pepBody= RequestBody.create(MediaType.parse("text/plain"),pep);
        RequestBody pincodeBody= RequestBody.create(MediaType.parse("text/plain"),pincode);
        RequestBody stateBody= RequestBody.create(MediaType.parse("text/plain"),state);
        RequestBody cityBody= RequestBody.create(MediaType.parse("text/plain"),city);
        RequestBody remarkBody= RequestBody.create(MediaType.parse("text/plain"),remark);
        RequestBody typeBody= RequestBody.create(MediaType.parse("text/plain"),postOffice);
        RequestBody sortBody= RequestBody.create(MediaType.parse("text/plain"),police);

        // pep picks the path. Yes in any case checks every field and needs a PDF, No sends at once
        // with no checks, and anything else, such as the empty value before a radio button is
        // checked, only asks for the declaration.
        if(pep.equalsIgnoreCase("yes")) {

            // Checks run in this order and stop at the first failure, so a field still reading
            // Select or an empty text field blocks the send. For example, a filled form with no
            // PDF picked stops at the Upload Documents message.
            if(state.equalsIgnoreCase("Select")){
                showSnackbar("Select State");
                return;
            }

            if(police.equalsIgnoreCase("Select")){
                showSnackbar("Select Thana");
                return;
            }
            if(postOffice.equalsIgnoreCase("Select")){
                showSnackbar("Post Office");
                return;
            }
            if(city.equalsIgnoreCase("Select")){
                showSnackbar("Select City");
                return;
            }
            if(pincode.equalsIgnoreCase("")){
                binding.nameInput.setError("Enter Pin Code");
                binding.nameInput.requestFocus();
                return;
            }
            if(remark.equalsIgnoreCase("")){
                binding.valueInput.setError("Enter Remark");
                binding.valueInput.requestFocus();
                return;
            }
            if(profileImageData == null){
                showSnackbar("Upload Documents");
                return;
            }
            if(pincode.equalsIgnoreCase("") || state.equalsIgnoreCase("Select") || city.equalsIgnoreCase("Select") || remark.equalsIgnoreCase("") || postOffice.equalsIgnoreCase("Select") || police.equalsIgnoreCase("Select")){
                showSnackbar("All Data is Required");
                return;
            }
            else {
                // This dialog is dismissed in every callback branch below.
                AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
                // Sends the SessionHolder token as a Bearer header and the parts in this order:
                // document, pep, police station, post office, remark, city, state, pin code,
                // request id.
                Call<JsonObject> jsonObjectNodeApiCall = ApiClient.getInstance().getApi().submitAddress("Bearer " + SessionHolder.token, profileImageData,pepBody, sortBody, typeBody, remarkBody, cityBody, stateBody,pincodeBody,request_idBody);
                jsonObjectNodeApiCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // There are three outcomes. An HTTP success is parsed, an HTTP error shows
                        // its status message, and a network or conversion failure goes to
                        // onFailure.
                        if (response.isSuccessful()) {
                            try {
                                dialog.dismiss();

                                // The Gson JsonObject is turned into text and parsed again with
                                // org.json to read statuscode and message. A missing key raises
                                // JSONException, and its message is shown.
                                JSONObject jsonObject = new JSONObject(response.body() + "");

                                int statusCode = jsonObject.getInt("statuscode");
                                String message = jsonObject.getString("message");

                                // Only a body status code of 200 counts as saved, even when HTTP
                                // succeeded. Any other code shows the server message and leaves
                                // the form in place.
                                if (statusCode == 200) {
                                    showSnackbar(message);
                                    // Marks the address step done on the host activity's shared
                                    // binding, then moves on with a back-stack entry so that Back
                                    // returns here.
                                    BaseActivityTask.binding.addressStepIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_step_done));
                                    replaceFragment(new RegistrationFragment(), new Bundle(), "Basic Details");

                                } else {
                                    showSnackbar(message);
                                }
                            } catch (JSONException e) {
                                dialog.dismiss();
                                showSnackbar(e.getLocalizedMessage());
                            }
                        } else {
                            dialog.dismiss();

                            showSnackbar(response.message());
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        dialog.dismiss();
                        showSnackbar(throwable.getMessage());
                    }
                });
            }
        }
        else  if(pep.equalsIgnoreCase("No")){
            // With No selected, no field is checked. The same request goes out with whatever the
            // form holds, and profileImageData may still be null.
            AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
            Call<JsonObject> jsonObjectNodeApiCall = ApiClient.getInstance().getApi().submitAddress("Bearer " + SessionHolder.token, profileImageData,pepBody, sortBody, typeBody, remarkBody, cityBody, stateBody,pincodeBody,request_idBody);
            jsonObjectNodeApiCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Handled as in the Yes branch: statuscode 200 marks the step done and opens
                    // RegistrationFragment, while other codes and errors only show a message.
                    if (response.isSuccessful()) {
                        try {
                            dialog.dismiss();

                            JSONObject jsonObject = new JSONObject(response.body() + "");

                            int statusCode = jsonObject.getInt("statuscode");
                            String message = jsonObject.getString("message");

                            if (statusCode == 200) {
                                showSnackbar(message);
                                BaseActivityTask.binding.addressStepIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_step_done));
                                replaceFragment(new RegistrationFragment(), new Bundle(), "Basic Details");

                            } else {
                                showSnackbar(message);
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            showSnackbar(e.getLocalizedMessage());
                        }
                    } else {
                        dialog.dismiss();

                        showSnackbar(response.message());
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    dialog.dismiss();
                    showSnackbar(throwable.getMessage());
                }
            });
        }
        else {
            // Reached while pep is empty or holds text other than yes or no.
            showSnackbar("Please Select PEP Declaration");
        }
    }

    /**
     * GET_CONTENT limited to PDF files; the picked result arrives in onDocumentPicked.
     */
    public final void openPdfChooser() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        documentPickerLauncher.launch(intent);
    }

    /**
     * Police station names from the last lookup. The list is cleared at the start of each fetch
     * and shared by the adapter of typeSpinner and sortSpinner.
     */
    public ArrayList<String> policeList = new ArrayList<>();

    /**
     * Looks up police stations for a pin code. The list is cleared before the request, so a failed
     * lookup leaves it empty. On status code 200 the names from data.thana are appended, and one
     * new adapter over the list is set on both spinners.
     */
    public final void fetchPoliceStation(String value) {
        policeList.clear();
        AlertDialog dialog = DialogUtils.createProgressDialog(getContext());
        Call<JsonObject> jsonObjectNodeApiCall = ApiClient.getInstance().getApi().fetchPoliceStation("Bearer " + SessionHolder.token, value );
        jsonObjectNodeApiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {


                        JSONObject jsonObject = new JSONObject(response.body() + "");

                        int statusCode = jsonObject.getInt("statuscode");
                        // getBoolean turns a missing or non-boolean status field into a
                        // JSONException, so such a reply shows the parse error instead of a list.
                        boolean status = jsonObject.getBoolean("status");
                        String message = jsonObject.getString("message");

                        if (statusCode == 200) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = jsonObject1.getJSONArray("thana");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each thana entry is cast to String, so the array must hold only
                                // strings.
                                String s = (String) jsonArray.get(i);
                               policeList.add(s);
                            }

                            // One adapter serves both spinners, so type and sort choose from the
                            // same names.
                            ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,policeList);
                            binding.typeSpinner.setAdapter(arrayAdapter);
                            binding.sortSpinner.setAdapter(arrayAdapter);

                        } else {
                            showSnackbar(message);
                            dialog.dismiss();

                        }
                        // Returning here skips the dismiss after the if, which serves only the
                        // error paths.
                        dialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        showSnackbar(e.getLocalizedMessage());
                    }
                } else {
                    showSnackbar(response.message());
                }
                // Reached after a parse error or an HTTP error.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                showSnackbar(throwable.getMessage());
                dialog.dismiss();
            }
        });
    }
    /**
     * Wires every input. A state pick fills footerText and starts the city fetch, and a city pick
     * fills titleText. The pin code fills the police lists, type and sort picks set their fields,
     * the PEP radio sets pep, and the two clickable views submit the form and attach the PDF.
     */
    public void setupListeners(){

        binding.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Items of the state adapter are StateItem objects. The name, not the code, goes
                // into footerText and is later sent as the state.
                StateItem stateItem = (StateItem) parent.getItemAtPosition(position);
                binding.footerText.setText(stateItem.getName());
                // A new BaseActivityTask instance starts the city request, and the results are
                // read later from the static BaseActivityTask.cities.
                BaseActivityTask baseActivityTask = new BaseActivityTask();
                baseActivityTask.fetchStateCityData(stateItem.getName());
                // Each state pick opens its own dialog and delayed runnable, so quick changes
                // queue several five-second waits.
                AlertDialog loading = DialogUtils.createProgressDialog(getContext());
                // Give the city request time to fill the city list before showing it
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // The delay is fixed, so the city spinner shows whatever cities holds
                        // after five seconds.
                        listAdapter = new OptionListAdapter(getContext(), BaseActivityTask.cities, 2);
                        binding.categorySpinner.setAdapter(listAdapter);
                    }
                }, 5000);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For cities the code, not the name, goes into titleText, and submitDetails sends
                // that as the city.
                StateItem stateItem = (StateItem) parent.getItemAtPosition(position);
                binding.titleText.setText(stateItem.getCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns the chosen item into the text sent as the post office.
                type= String.valueOf(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same list as typeSpinner; this choice is sent as the police station.
                sort= String.valueOf(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A complete six-digit pin code triggers the police station lookup
                if(charSequence.length() == 6) {
                    // Example: typing 123456 fetches on the sixth character. A seventh character
                    // does not fetch, and deleting back to six characters fetches again.
                    fetchPoliceStation(binding.nameInput.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        binding.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id finds the button, and its label becomes pep, so pep holds the
                // button text as shown.
                RadioButton radioButton = radioGroup.findViewById(i);

                if (radioButton.isChecked()) {
                    pep = radioButton.getText().toString();
                    // Yes reveals contentLayout and No hides it; other labels leave its visibility
                    // unchanged.
                    if (pep.equalsIgnoreCase("yes"))
                    {
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    }
                    if (pep.equalsIgnoreCase("No"))
                    {
                        binding.contentLayout.setVisibility(View.GONE);
                    }

                }
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancelButton view acts as the submit action here.
                submitDetails();
            }
        });
        binding.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API level 33 the chooser opens without the check. On earlier levels,
                // READ_EXTERNAL_STORAGE must already be granted or is requested first.
                if (Build.VERSION.SDK_INT >= 33 || PermissionUtil.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openPdfChooser();
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });
    }



    /**
     * Replaces whatever sits in fragment_container and records the change on the back stack with
     * no name, so Back restores this fragment.
     */
    public final void replaceFragment(Fragment fragment, Bundle bundle, String title) {
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * Anchors on the root view of the static BaseActivityTask.binding rather than on this
     * fragment's own view.
     */
    public final void showSnackbar(String message) {
        Snackbar.make(BaseActivityTask.binding.rootView, message,
                Snackbar.LENGTH_SHORT).show();
    }
}
