/*
 * Runs a three-step biometric KYC flow on one form. First it collects the remitter's details and
 * requests an OTP. Then it validates that OTP to get a KYC token and wadh value. Last it launches
 * the configured fingerprint RD service capture and submits the PID data it returns. The
 * actionButton label holds the current step, and enableFields resets it to the first step after a
 * failure. The fields otpToken, kycToken, wadh, mobileNumber, dateOfBirth and gender carry data
 * between the asynchronous Retrofit calls, so the calls must run in the order sendOtp, verifyOtp,
 * onStartCaptureClicked, then submitKyc through onActivityResult.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.business.vidcom.dashboard.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class BiometricKycFragment extends Fragment {
 public KycFormBinding binding;

 public String mobileNumber;
 public String otpToken;
 public int selectedTitleIndex = 0; // 0=Select Title, 1=Mr, 2=Mrs, 3=Ms
 public Activity activity;

 public DatePickerDialog datePickerDialog;
 public SimpleDateFormat dateFormat;
 /**
  * kycToken and wadh stay empty until verifyOtp succeeds. submitKyc refuses to send while either
  * is empty, and buildPidOptions embeds wadh in the capture request.
  */
 public String kycToken = "";
 public String wadh = "";
 /**
  * Set only by the date picker, in yyyy-MM-dd form. The empty string means no date was chosen, and
  * it blocks both validateForm and the Validate step.
  */
 public String dateOfBirth = "";
 public String placeholder = "";
 /**
  * Empty unless resolveDevicePackage recognised the saved device name. While it stays empty, the
  * Scan step shows "Device not connected".
  */
 public String devicePackage = "";
 public String deviceName = "";

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

  // Runs before the layout is inflated. Any exception it meets, such as having no focused view, is
  // swallowed inside hideKeyboard.
  hideKeyboard();

  // Inflate the layout for this fragment
  binding = KycFormBinding.inflate(inflater, container, false);

  activity = getActivity();

  dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


  // verifyOtp and submitKyc send this value. sendOtp reads whatever is currently in mobileInput
  // and stores it here once the OTP is sent.
  mobileNumber = getArguments().getString("mobile");
  dateOfBirth = "";

  binding.mobileInput.setText(mobileNumber);

  // The OTP controls stay hidden until sendOtp gets a successful reply.
  binding.otpGroup.setVisibility(View.GONE);

  // The action button moves through the steps SEND OTP -> Validate -> Scan
  binding.actionButton.setOnClickListener(
          new View.OnClickListener() {
           @Override
           public void onClick(View v) {
            // Branches on the button's current label, compared case-insensitively. "SEND OTP"
            // resets the form and requests an OTP, "Validate" checks the OTP with verifyOtp, and
            // "Scan" starts the fingerprint capture; any other label does nothing.
            if (!binding.actionButton.getText().toString().equalsIgnoreCase("SEND OTP")) {
             if (binding.actionButton.getText().toString()
                     .equalsIgnoreCase("Validate")) {
              String loginOtp = binding.otpInput.getText().toString();
              if (loginOtp.isEmpty())
              {
               binding.otpInput.setError("Required");
               binding.otpInput.requestFocus();
              }
              else if (!dateOfBirth.equalsIgnoreCase(""))
              {
                // The OTP is verified only once a date of birth has been chosen; otherwise the
                // date field is flagged instead.
                verifyOtp(loginOtp);
              }else{
               binding.dateOfBirthInput.setError("Required");
               binding.dateOfBirthInput.requestFocus();
              }

             } else
              if (binding.actionButton.getText().toString()
                      .equalsIgnoreCase("Scan")) {
              // This local variable reads the field that resolveDevicePackage set when the view
              // was created.
              String devicePackage = BiometricKycFragment.this.devicePackage;
              String referenceNumber = binding.referenceInput.getText().toString();
              // The reference number is required again before capture because submitKyc sends it
              // along with the PID data.
              if (referenceNumber.equalsIgnoreCase("")) {
               binding.referenceInput.setError("Required");
               binding.referenceInput.requestFocus();
              } else {
               onStartCaptureClicked(devicePackage);
              }
             }
            } else {
             // Starting over re-enables every field and hides the OTP group. validateForm then
             // checks the inputs and calls sendOtp only if they all pass.
             enableFields();
             binding.otpGroup.setVisibility(View.GONE);
             validateForm();
            }
           }
          }
  );

  // Resending re-runs validation and sendOtp. A successful reply replaces otpToken, so verifyOtp
  // then sends the newest token.
  binding.resendButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    validateForm();
   }
  });

  binding.titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
   @Override
   public void onItemSelected(AdapterView<?> parent, View view,
                              int position, long id) {
    // validateForm rejects position 0 with a "Select Title" toast.
    selectedTitleIndex = position;
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }
  });


  // Set up the date picker
  binding.dateOfBirthInput.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    onDatePickClicked();
   }
  });

  // The saved device name defaults to the literal string "null", which is treated as no device. A
  // name that is not recognised also leaves devicePackage empty.
  deviceName = PrefsStore.getString2(requireContext(), "AePSDeviceName", "null");
  if (!deviceName.equals("null")) {
   resolveDevicePackage(deviceName);
  }

  binding.maleRadio.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The two radio buttons are kept mutually exclusive by hand, and gender holds "M" or "F" for
    // sendOtp.
    binding.femaleRadio.setChecked(false);
    gender = "M";
   }
  });
  binding.femaleRadio.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    binding.maleRadio.setChecked(false);
    gender = "F";
   }
  });

  return binding.getRoot();
 }

 /**
  * Stays empty until a gender radio button is clicked; validateForm rejects the empty value.
  */
 public String gender = "";

 /**
  * Posts the form details with the apiKey and login session. The "response" field decides the
  * outcome: "1" stores otpToken and the mobile number, shows the OTP input and locks the other
  * fields; "2001" shows the login redirect dialog; any other value shows the server's message. A
  * non-200 reply or an exception while parsing falls through to the generic error dialog, and
  * every path dismisses the loading dialog.
  */
 public final void sendOtp(String mobile, String title, String fullName) {
  AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());


  RetailerApi apiService = ApiClient2.getInstance().getApi();

  Call<JsonObject> call = apiService
          .onboardDmtYesBankRemitter(
                  OnboardingFragment.apiKey,
                  MainActivity.loginSession,
                  title,
                  fullName,
                  dateOfBirth,
                  gender,
                  mobile
          );

  call.enqueue(new Callback<JsonObject>() {
   @Override
   public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    boolean success = response.isSuccessful();
    if (success && response.code() == 200) {
     try {
      // The Gson body is turned back into text and reparsed with org.json. getString throws if a
      // key is missing, which lands in the empty catch and then the generic error path below.
      JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
      String text = jsonObject.getString("response");
      String message = jsonObject.getString("message");

      if (text.equalsIgnoreCase("1")) {
       otpToken = jsonObject.getString("otpToken");
       mobileNumber = mobile;

       binding.otpGroup.setEnabled(true);
       binding.otpGroup.setVisibility(View.VISIBLE);
       binding.actionButton.setText("Validate");
       binding.otpInput.setText("");
       binding.otpInput.isFocusable();
       binding.otpInput.requestFocus();
       disableFields();

      } else if (text.equalsIgnoreCase("2001")) {

       enableFields();
       DialogHelper2.showLoginRedirectDialog(
               getContext(),
               getActivity(),
               message
       );

      } else {

       enableFields();
       DialogHelper2.showMessageDialog(getActivity(), message);
      }
      loadingDialog.dismiss();

      // Returning here skips the generic error handling below, which runs only for non-200 replies
      // or parse failures.
      return;
     } catch (Exception e) {

     }
    }
    enableFields();
    DialogHelper2.showErrorDialog(getActivity());
    loadingDialog.dismiss();
   }

   @Override
   public void onFailure(Call<JsonObject> call, Throwable t) {
    enableFields();
    DialogHelper2.showErrorDialog(getActivity());
    loadingDialog.dismiss();
   }
  });
 }


 /**
  * Checks the fields in a fixed order and stops at the first missing one, flagging it. Only when
  * mobile, name, reference, title, date of birth and gender are all present does it call sendOtp.
  * For example, title position 2 builds "Mrs"; at most one append runs because the index has a
  * single value.
  */
 public final void validateForm() {
  String mobile = binding.mobileInput.getText().toString();
  String fullName = binding.nameInput.getText().toString();

  StringBuilder titleBuilder = new StringBuilder();
  if (selectedTitleIndex == 1) titleBuilder.append("Mr");
  if (selectedTitleIndex == 2) titleBuilder.append("Mrs");
  if (selectedTitleIndex == 3) titleBuilder.append("Ms");


  String title = titleBuilder.toString();


  if (mobile.isEmpty()) {
   binding.mobileInput.setError("Required");
   binding.mobileInput.requestFocus();
  } else if (fullName.isEmpty()) {
   binding.nameInput.setError("Required");
   binding.nameInput.requestFocus();
  } else if (binding.referenceInput.getText().toString().isEmpty()) {
   binding.referenceInput.requestFocus();
   binding.referenceInput.setError("Required");
  } else if (selectedTitleIndex != 1 && selectedTitleIndex != 2 && selectedTitleIndex != 3) {
   binding.titleSpinner.requestFocus();
   Toast.makeText(getContext(), "Select Title", Toast.LENGTH_SHORT).show();
  } else if (dateOfBirth.equalsIgnoreCase("")) {
   binding.titleSpinner.requestFocus();
   binding.dateOfBirthInput.setError("Please Select Date of Birth");
  } else if (gender.equalsIgnoreCase("")) {
   Toast.makeText(getContext(), "Select Gender", Toast.LENGTH_SHORT).show();
  } else {
   sendOtp(mobile,title,fullName);
  }
 }

 /**
  * Sends the saved mobile number and otpToken together with the entered OTP. Success needs both a
  * response of "1" and a true status flag; it then stores kycToken and wadh and moves the button
  * to Scan. In every other outcome enableFields sends the user back to the SEND OTP step and
  * clears the entered OTP.
  */
 public final void verifyOtp(String loginOtp) {

  AlertDialog loadingDialog =
          DialogUtils.createProgressDialog(getContext());

  RetailerApi apiService =
          ApiClient2.getInstance().getApi();

  Call<JsonObject> call = apiService.validateDmtYesBankRemitterOtp(
          OnboardingFragment.apiKey,
          MainActivity.loginSession,
          mobileNumber,
          otpToken,
          loginOtp);

  call.enqueue(new Callback<JsonObject>() {

   @Override
   public void onResponse(
           Call<JsonObject> call,
           Response<JsonObject> response) {
    boolean success = response.isSuccessful();
    if (success && response.code() == 200) {
     try {
      JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
      String text = jsonObject.getString("response");
      // getBoolean throws when status is missing or not a boolean, which sends the reply to the
      // generic error path.
      boolean status = jsonObject.getBoolean("status");
      String message = jsonObject.getString("message");

      if (text.equalsIgnoreCase("1") && status) {
       String newKycToken = jsonObject.getString("kycToken");
       String newWadh = jsonObject.getString("wadh");
       kycToken = newKycToken;
       wadh = newWadh;
       binding.otpGroup.setEnabled(false);
       Toast.makeText(
               getContext(),
               "" + message,
               Toast.LENGTH_SHORT
       ).show();
       binding.actionButton.setText("Scan");
       // The fields stay locked so the details cannot change between OTP validation and the
       // biometric submission.
       disableFields();

      } else if (text.equalsIgnoreCase("2001")) {

       enableFields();
       DialogHelper2.showLoginRedirectDialog(
               getContext(),
               getActivity(),
               message
       );

      } else {
       enableFields();
       DialogHelper2.showMessageDialog(getActivity(), message);
      }

      loadingDialog.dismiss();
      return;
     }
     catch (Exception e) {
     }
    }
    enableFields();
    DialogHelper2.showErrorDialog(getActivity());
    loadingDialog.dismiss();
   }

   @Override
   public void onFailure(
           Call<JsonObject> call,
           Throwable t) {
    enableFields();
    DialogHelper2.showErrorDialog(getActivity());
    loadingDialog.dismiss();
   }
  });
 }


 /**
  * Locks every detail input but leaves the step label and the OTP group as they are.
  */
 public void disableFields() {
  binding.titleSpinner.setEnabled(false);
  binding.maleRadio.setEnabled(false);
  binding.femaleRadio.setEnabled(false);
  binding.mobileInput.setEnabled(false);
  binding.aadhaarInput.setEnabled(false);
  binding.referenceInput.setEnabled(false);
  binding.nameInput.setEnabled(false);
  binding.dateOfBirthInput.setEnabled(false);
  binding.submitButton.setEnabled(false);
 }

 /**
  * Besides unlocking the inputs, this returns the flow to its first step. The label goes back to
  * "SEND OTP" and the OTP group is hidden and cleared, so a fresh OTP must be requested.
  */
 public  void enableFields() {
  binding.titleSpinner.setEnabled(true);
  binding.maleRadio.setEnabled(true);
  binding.femaleRadio.setEnabled(true);
  binding.mobileInput.setEnabled(true);
  binding.aadhaarInput.setEnabled(true);
  binding.referenceInput.setEnabled(true);
  binding.nameInput.setEnabled(true);
  binding.dateOfBirthInput.setEnabled(true);
  binding.submitButton.setEnabled(true);
  binding.actionButton.setText("SEND OTP");
  binding.otpGroup.setEnabled(true);
  binding.otpGroup.setVisibility(View.GONE);
  binding.otpInput.setText("");
 }


 /**
  * Checks that the RD service package is installed, then launches its fingerprint capture activity
  * with PID options built from wadh. Request code 1 is the code that onActivityResult matches.
  */
 public final void onStartCaptureClicked(String devicePackage) {

  if (devicePackage.equalsIgnoreCase("")) {
   Toast.makeText(getContext(), "Device not connected", Toast.LENGTH_SHORT).show();
  } else {
   boolean installed;
   try {
    // getPackageInfo throws NameNotFoundException for a package that is not installed, and that
    // case is turned into false.
    installed = getContext().getPackageManager().getPackageInfo(devicePackage, 0) != null;
   } catch (PackageManager.NameNotFoundException e) {
    installed = false;
   }

   if (installed) {
    try {
     String pidXml = buildPidOptions();

     if (pidXml != "") {
      Intent intent = new Intent();
      // setPackage directs the capture action only to the chosen RD service package.
      intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
      intent.putExtra("PID_OPTIONS", pidXml);
      intent.setPackage(devicePackage);
      startActivityForResult(intent, 1);
     }
    } catch (Exception ex) {
     enableFields();
     DialogHelper2.showErrorDialog(getActivity());
    }
   }
  }
 }

 /**
  * Sends the captured PID XML with the mobile number, kycToken, wadh, reference number and device
  * name. Both kycToken and wadh must be non-empty, which holds only after a successful verifyOtp.
  * On success a dialog shows the message and its Ok button pops the fragment back stack. Every
  * other outcome except "2001" resets the form through enableFields, so the whole OTP flow starts
  * again.
  */
 public final void submitKyc(String encryptedPidData) {

  if (kycToken.equalsIgnoreCase("")) {
   Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
  } else {
   if (wadh.equalsIgnoreCase("")) {
    Toast.makeText(getContext(), "Please Try Again", Toast.LENGTH_SHORT).show();

   } else {
    AlertDialog loadingDialog = DialogUtils.createProgressDialog(getContext());

    RetailerApi apiService = ApiClient2.getInstance().getApi();

    Call<JsonObject> call = apiService
            .performRemitterAadhaarKyc(
                    OnboardingFragment.apiKey,
                    MainActivity.loginSession,
                    mobileNumber,
                    kycToken,
                    wadh,
                    binding.referenceInput.getText().toString(),
                    encryptedPidData,
                    deviceName
            );

    call.enqueue(new Callback<JsonObject>() {
     @Override
     public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
      boolean success = response.isSuccessful();
      if (success && response.code() == 200) {
       try {
        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
        String text = jsonObject.getString("response");
        boolean status = jsonObject.getBoolean("status");

        String message = jsonObject.getString("message");

        if (text.equalsIgnoreCase("1")  && status) {
         Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
         // setCancelable(false) means the dialog cannot be dismissed without its Ok button, whose
         // press pops the back stack.
         new androidx.appcompat.app.AlertDialog.Builder(getContext())
                 .setMessage(message)
                 .setTitle("Message")
                 .setCancelable(false)
                 .setPositiveButton(
                         "Ok",
                         new DialogInterface.OnClickListener() {
                          public void onClick(
                                  DialogInterface dialog,
                                  int which) {
                           getActivity()
                                   .getSupportFragmentManager()
                                   .popBackStack();
                          }
                         })
                 .show();


        } else if (text.equalsIgnoreCase("2001")) {
         DialogHelper2.showLoginRedirectDialog(
                 getContext(),
                 getActivity(),
                 message
         );

        } else {
         enableFields();
         new androidx.appcompat.app.AlertDialog.Builder(getContext())
                 .setMessage(message)
                 .setTitle("Message")
                 .setCancelable(true)
                 .setPositiveButton(
                         "Ok",
                         new DialogInterface.OnClickListener() {
                          public void onClick(
                                  DialogInterface dialog,
                                  int which) {
                           enableFields();
                          }
                         })
                 .show();
        }

        loadingDialog.dismiss();
        return;
       }


       catch (Exception e)
       {
        enableFields();
        // This catch shows its own error dialog and dismisses the loading dialog itself, instead
        // of falling through to a shared error path as sendOtp and verifyOtp do.
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setMessage("Error")
                .setTitle("Message")
                .setCancelable(true)
                .setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                         public void onClick(
                                 DialogInterface dialog,
                                 int which) {
                          enableFields();
                         }
                        })
                .show();
        loadingDialog.dismiss();
       }
       } else {
      enableFields();
      new androidx.appcompat.app.AlertDialog.Builder(getContext())
              .setMessage("Error")
              .setTitle("Message")
              .setCancelable(true)
              .setPositiveButton(
                      "Ok",
                      new DialogInterface.OnClickListener() {
                       public void onClick(
                               DialogInterface dialog,
                               int which) {
                        enableFields();
                       }
                      })
              .show();
      loadingDialog.dismiss();
      }
     }

     @Override
     public void onFailure(Call<JsonObject> call, Throwable t) {
      enableFields();
      new androidx.appcompat.app.AlertDialog.Builder(getContext())
              .setMessage("Error")
              .setTitle("Message")
              .setCancelable(true)
              .setPositiveButton(
                      "Ok",
                      new DialogInterface.OnClickListener() {
                       public void onClick(
                               DialogInterface dialog,
                               int which) {
                        enableFields();
                       }
                      })
              .show();
      loadingDialog.dismiss();
     }
    });
   }
  }
 }


 /**
  * Opens a date picker preset to today and stores the chosen day in both the field and
  * dateOfBirth. The picker's month is zero-based, so picking 5 March 1990 gives selectedMonth 2,
  * which is formatted as "1990-03-05".
  */
 public final void onDatePickClicked() {
  Calendar calendar = Calendar.getInstance();
  int year = calendar.get(Calendar.YEAR);
  int month = calendar.get(Calendar.MONTH);
  int day = calendar.get(Calendar.DAY_OF_MONTH);

  datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
   @Override
   public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
    Calendar selectedCalendar = Calendar.getInstance();
    selectedCalendar.set(selectedYear, selectedMonth, selectedDay);
    binding.dateOfBirthInput.setText(dateFormat.format(selectedCalendar.getTime()));
    // dateOfBirth is read back from the field so the two always hold the same text.
    dateOfBirth = binding.dateOfBirthInput.getText().toString();
   }
  }, year, month, day);

  datePickerDialog.show();
 }


 // Maps the configured device name to the package of its RD service
 public final void resolveDevicePackage(String deviceName) {

  // Names match case-insensitively, so "mantra" and "MANTRA" select the same package. A name
  // outside this list leaves devicePackage unchanged.
  if (deviceName.equalsIgnoreCase("Mantra")) {
   devicePackage = "com.rentevan.rdservice";
  } else if (deviceName.equalsIgnoreCase("Morpho")) {
   devicePackage = "com.scl.rdservice";
  } else if (deviceName.equalsIgnoreCase("Precision")) {
   devicePackage = "com.precision.pb510.rdservice";
  } else if (deviceName.equalsIgnoreCase("Secugen")) {
   devicePackage = "com.secugen.rdservice";
  } else if (deviceName.equalsIgnoreCase("Next Biometric")) {
   devicePackage = "com.nextbiometrics.onetouchrdservice";
  } else if (deviceName.equalsIgnoreCase("Startek")) {
   devicePackage = "com.acpl.registersdk";
  } else if (deviceName.equalsIgnoreCase("Aratek"))
   devicePackage = "co.aratek.asix_gms.rdservice";
  else if (deviceName.equalsIgnoreCase("Evolute"))
   devicePackage = "com.evolute.rdservice";
  else if (deviceName.equalsIgnoreCase("MantraIris"))
   devicePackage = "com.rentevan.mis100v2.rdservice";
 }


 /**
  * Hides the soft keyboard for the currently focused view. When there is no activity or no focused
  * view, the resulting exception is swallowed.
  */
 public final void hideKeyboard() {
  try {
   InputMethodManager windowtoken =
           (InputMethodManager) getActivity()
                   .getSystemService(
                           Context.INPUT_METHOD_SERVICE);
   windowtoken.hideSoftInputFromWindow(
           getActivity().getCurrentFocus().getWindowToken(), 2);
  } catch (Exception e) {
  }
 }


 /**
  * Builds the PidOptions XML for the capture intent by inserting wadh from verifyOtp into the Opts
  * element; the rest of the text is fixed. String concatenation here cannot throw, so the full XML
  * is returned.
  */
 public final String buildPidOptions() {

  String text = "";
  try {
   text =
           "<?xml version=\"1.0\"?>"
                   + "<PidOptions ver=\"1.0\">"
                   + " <Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\""
                   + wadh
                   + "\" posh=\"UNKNOWN\" env=\"P\" />"
                   + "<CustOpts>"
                   + "<Param name=\"mantrakey\" value=\"\" />"
                   + "</CustOpts>"
                   + " </PidOptions>";
   return text;
  } catch (Exception ex) {
  }
  return text;
 }

 /**
  * Handles the capture result. A null intent shows the generic error dialog whatever the request
  * code. For request code 1, PID_DATA containing "Device not ready" shows a toast, and only data
  * containing errCode="0" is passed to submitKyc; any other reply produces no action.
  */
 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  if (data != null) {
   if (requestCode == 1) {
    String pidDataXml = data.getStringExtra("PID_DATA");
    if (pidDataXml != null && pidDataXml.contains("Device not ready")) {
     Toast.makeText(getContext(), "Device not ready", Toast.LENGTH_SHORT).show();
    } else {

     if (pidDataXml != null && pidDataXml.contains("errCode=\"0\"")) {
      submitKyc(pidDataXml);
     }
    }
   }
  } else {
   DialogHelper2.showErrorDialog(getActivity());
  }
 }
}
