/*
 * Checks an agent's mobile number with the onboarding API and opens the screen for the step that
 * the server reports. validateNumberAndRoute shows a progress dialog that cannot be cancelled,
 * enqueues a Retrofit call, and in the callback parses the JSON reply. From that reply it copies
 * the token, KYC mode, remarks, stage and any detail objects into static fields that other classes
 * can read, then starts the activity for that stage. Any of these leads back to Retailerform with
 * type "retailer": an HTTP error, a transport failure, an unexpected reply, or a status of false.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.business.fenverix.onBoarding.activities.AadhaarOtp;
import com.business.fenverix.onBoarding.activities.BankDetails;
import com.business.fenverix.onBoarding.activities.CspOnboarding;
import com.business.fenverix.onBoarding.activities.KycModeActivity;
import com.business.fenverix.onBoarding.activities.NonAdhaar;
import com.business.fenverix.onBoarding.activities.PanVerifyActivity;
import com.business.fenverix.onBoarding.activities.Retailerform;
import com.business.fenverix.onBoarding.activities.ReviewDetails;
import com.business.fenverix.onBoarding.activities.VideoKyc;

import org.json.JSONObject;

import java.io.IOException;

public class OnboardingRouter {


    /**
     * These are set from the "result" object when the form is not yet complete, and mobileNumber
     * holds the number that was checked. customerName is set only in stages 6 to 9, and only when
     * basic_details is present.
     */
    public static String agentToken,kycMode,customerName,mobileNumber;
    /**
     * stage is the top-level "stage" value, which picks the screen; biometricKyc is read only in
     * stage 11, where it selects the biometric sub-route.
     */
    public static int stage,biometricKyc;
    /**
     * Filled only in stage 11, from the cspOnBoardingStage1 and cspOnBoardingStage2 values in
     * result.
     */
    public static int cspStage1,cspStage2;
    public static String kycRemarks;

    /**
     * Each object is parsed from a JSON string inside result and is replaced only when that string
     * is present, so a value from an earlier call can remain.
     */
    public static JSONObject basicDetails,panDetails,residentialDetails;


    /**
     * Returns at once, and routing happens later in the Retrofit callback. The context must be
     * able to host an AlertDialog, because the dialog is built and shown before the request is
     * sent.
     */
    public static void validateNumberAndRoute(Context context, String number) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        // The transparent window background leaves only the dialog_progress layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(dialogView);
        // Because the dialog cannot be cancelled, it stays up until one of the callback branches
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        OnboardingApi apiInterface = ApiClient5.getInstance().getApi();
        // Sends the number together with ApiClient5.CLIENT_TYPE and the static
        // Retailerform.deviceId.
        final Call<JsonObject> call = apiInterface.verifyAgentMobile(number,ApiClient5.CLIENT_TYPE, Retailerform.deviceId);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // intent is filled only by the fallback branches that return to Retailerform.
                Intent intent = null;
                if (response.isSuccessful()) {
                    try {



                    // The Gson body is turned back into text and parsed again with org.json. A
                    // null body throws here, and the catch below then routes to Retailerform.
                    JSONObject jsonRootObject = new JSONObject(response.body().toString());
                    // getString and getBoolean throw JSONException when a key is missing, so a
                    // reply without message or status takes the catch path.
                    String msg = jsonRootObject.getString("message");
                    boolean status = jsonRootObject.getBoolean("status");
                    Log.e("NUMBERVAlIDATE_RESPONSE", "status=" + status + " message=" + msg);
                    if (status) {

                        // When formCompleted is true the server message is shown and Retailerform
                        // opens. Otherwise result and stage decide the next screen.
                        boolean formStatus = jsonRootObject.getBoolean("formCompleted");

                        if (formStatus) {
                            dialog.dismiss();
                            Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                            Intent registration = new Intent(context, Retailerform.class);
                            registration.putExtra("type","retailer");
                            context.startActivity(registration);
                        }
                        else {
                            dialog.dismiss();
                            mobileNumber = number;
                            // result is itself a JSON string, so it is parsed a second time into
                            // obj. agent_token, kycRemarks and kyc_mode are required keys, while
                            // stage is read from the outer object, not from result.
                            String showOb = jsonRootObject.getString("result");
                            JSONObject obj = new JSONObject(showOb);
                            agentToken = obj.getString("agent_token");
                            kycRemarks = obj.getString("kycRemarks");
                            int stageValue = jsonRootObject.getInt("stage");
                            kycMode = obj.getString("kyc_mode");
                            stage = stageValue;

                            // Stage 4 opens PanVerifyActivity without reading any detail strings.
                            if(stage==4)
                            {
                                dialog.dismiss();
                                Intent i = new Intent(context, PanVerifyActivity.class);
                                context.startActivity(i);
                            }
                            else if(stage==5)
                            {
                                dialog.dismiss();

                               // Both strings are read before kyc_mode is checked, so
                               // basic_details and pan_details are required in stage 5 even on the
                               // Non Aadhar path.
                               String basic = obj.getString("basic_details");
                               String pan = obj.getString("pan_details");

                                // kyc_mode is compared without regard to case. In stage 5, a mode
                                // other than "Aadhar OTP" or "Non Aadhar" starts no activity.
                                if (kycMode.equalsIgnoreCase("Aadhar OTP")) {
                                    // There is no "null" check here. A literal "null" makes new
                                    // JSONObject throw, and the catch then sends the user to
                                    // Retailerform.
                                    basicDetails = new JSONObject(basic);
                                    panDetails = new JSONObject(pan);

                                    Intent aadhar_otp = new Intent(context, AadhaarOtp.class);
                                    aadhar_otp.putExtra("url", "default");
                                    context.startActivity(aadhar_otp);
                                }
                                else if(kycMode.equalsIgnoreCase("Non Aadhar"))
                                {
                                  // This path passes type "non_aadhaar", while stage 13 passes the
                                  // raw kyc_mode as the type.
                                  Intent i = new Intent(context, NonAdhaar.class);
                                  i.putExtra("type","non_aadhaar");
                                  context.startActivity(i);
                                }


                            }
                            else if(stage==6)
                            {
                                dialog.dismiss();
                               // Stages 6, 7 and 8 load the same three detail strings and all open
                               // KycModeActivity.
                               String basic = obj.getString("basic_details");
                               String pan = obj.getString("pan_details");
                               String res = obj.getString("residential_details");

                               // getString returns a JSON null as the text "null", which is why
                               // each detail is compared with that literal before parsing. A
                               // basic_details object without "name" throws and ends in the catch.
                               if(!basic.equalsIgnoreCase("null"))
                               {
                                  basicDetails = new JSONObject(basic);
                                  customerName = basicDetails.getString("name");
                               }

                               if(!pan.equalsIgnoreCase("null"))
                               {
                                  panDetails = new JSONObject(pan);
                               }

                               if(!res.equalsIgnoreCase("null"))
                               {
                                   residentialDetails = new JSONObject(res);
                               }

                               // Nothing here clears fields that were set by an earlier call, so a
                               // detail that came back as "null" keeps its previous value.
                               Intent i = new Intent(context,KycModeActivity.class);
                               context.startActivity(i);
                            }
                            else if(stage==7)
                            {
                                dialog.dismiss();
                                // Same loading as stage 6.
                                String basic = obj.getString("basic_details");
                                String pan = obj.getString("pan_details");
                                String res = obj.getString("residential_details");

                                if(!basic.equalsIgnoreCase("null"))
                                {
                                    basicDetails = new JSONObject(basic);
                                    customerName = basicDetails.getString("name");
                                }

                                if(!pan.equalsIgnoreCase("null"))
                                {
                                    panDetails = new JSONObject(pan);
                                }

                                if(!res.equalsIgnoreCase("null"))
                                {
                                    residentialDetails = new JSONObject(res);
                                }

                                Intent i = new Intent(context,KycModeActivity.class);
                                context.startActivity(i);
                            }
                            else if(stage==8)
                            {
                                dialog.dismiss();
                                // Same loading as stage 6.
                                String basic = obj.getString("basic_details");
                                String pan = obj.getString("pan_details");
                                String res = obj.getString("residential_details");

                                if(!basic.equalsIgnoreCase("null"))
                                {
                                    basicDetails = new JSONObject(basic);
                                    customerName = basicDetails.getString("name");
                                }

                                if(!pan.equalsIgnoreCase("null"))
                                {
                                    panDetails = new JSONObject(pan);
                                }

                                if(!res.equalsIgnoreCase("null"))
                                {
                                    residentialDetails = new JSONObject(res);
                                }
                                Intent i = new Intent(context,KycModeActivity.class);
                                context.startActivity(i);
                            }
                            else if(stage==9)
                            {
                                dialog.dismiss();
                                // Stage 9 loads the same details as stages 6 to 8 but opens
                                // BankDetails.
                                String basic = obj.getString("basic_details");
                                String pan = obj.getString("pan_details");
                                String res = obj.getString("residential_details");

                                if(!basic.equalsIgnoreCase("null"))
                                {
                                    basicDetails = new JSONObject(basic);
                                    customerName = basicDetails.getString("name");
                                }

                                if(!pan.equalsIgnoreCase("null"))
                                {
                                    panDetails = new JSONObject(pan);
                                }

                                if(!res.equalsIgnoreCase("null"))
                                {
                                    residentialDetails = new JSONObject(res);
                                }
                                Intent i = new Intent(context, BankDetails.class);
                                context.startActivity(i);
                            }
                            else  if(stage==10)
                            {
                                dialog.dismiss();
                                // Stage 10 opens ReviewDetails without reading the detail strings.
                                Intent form = new Intent(context,ReviewDetails.class);
                                context.startActivity(form);
                            }
                            else if(stage==11)
                            {
                                // biometricKyc and both CSP values are read before the mode check,
                                // so stage 11 needs all three keys in result even when kyc_mode is
                                // not "Biometric".
                                biometricKyc = obj.getInt("biometricKyc");
                               setCspStage2(obj.getInt("cspOnBoardingStage1"));
                               setCspStage1(obj.getInt("cspOnBoardingStage2"));

                                dialog.dismiss();
                                if (kycMode.equalsIgnoreCase("Biometric")) {
                                    // A biometricKyc of 5 opens VideoKyc. Values 0 and 3 open
                                    // AadhaarOtp with url "biometric", and any other value goes
                                    // through the CSP steps.
                                    switch (biometricKyc) {
                                        case 5:
                                            Intent video = new Intent(context, VideoKyc.class);
                                            context.startActivity(video);
                                            break;

                                        case 0:
                                        case 3:
                                            Intent aadhaar = new Intent(context, AadhaarOtp.class);
                                            aadhaar.putExtra("url","biometric");
                                            context.startActivity(aadhaar);
                                            break;
                                        default:
                                            // The CSP steps open "onboard1" while
                                            // cspOnBoardingStage1 is 0, then "onboard2" while
                                            // cspOnBoardingStage2 is 0, and VideoKyc once both are
                                            // non-zero. For example, biometricKyc 1 with values 1
                                            // and 0 opens "onboard2".
                                            if (getCspStage1() == 0) {
                                               Intent csp = new Intent(context, CspOnboarding.class);
                                               csp.putExtra("type","onboard1");
                                               context.startActivity(csp);
                                            } else if(getCspStage2() == 0)
                                            {
                                                Intent csp = new Intent(context, CspOnboarding.class);
                                                csp.putExtra("type","onboard2");
                                                context.startActivity(csp);
                                            }
                                            else {
                                                Intent videoKyc = new Intent(context, VideoKyc.class);
                                                context.startActivity(videoKyc);
                                            }
                                            break;

                                    }
                                } else {
                                    // In stage 11, any kyc_mode other than "Biometric" goes
                                    // straight to VideoKyc.
                                    Intent video = new Intent(context, VideoKyc.class);
                                   context.startActivity(video);
                                }

                            }
                            else if(stage==13)
                            {
                               // The type extra carries kyc_mode exactly as the server sent it.
                               Intent i = new Intent(context,NonAdhaar.class);
                               i.putExtra("type",kycMode);
                               context.startActivity(i);
                            }
                            // Runs after every stage branch. Dismissing a dialog that is already
                            // dismissed has no effect, and stages not listed above, such as 12,
                            // end here with no new screen.
                            dialog.dismiss();
                        }


                    }
                    else

                    {
                        // A status of false shows the server message and opens the retailer form.
                        dialog.dismiss();
                        Toast.makeText(context,""+msg, Toast.LENGTH_SHORT).show();
                        intent = new Intent(context,Retailerform.class);
                        intent.putExtra("type","retailer");
                        context.startActivity(intent);
                    }




                }catch (Exception e)
                {
                    // A parse error, a missing key or a null body ends here: the exception text is
                    // shown and the user goes to Retailerform.
                    dialog.dismiss();
                    Log.e("EXCEPTION_SHOW",e.toString());
                    Toast.makeText(context, ""+e, Toast.LENGTH_SHORT).show();
                    intent = new Intent(context,Retailerform.class);
                    intent.putExtra("type","retailer");
                    context.startActivity(intent);
                }
            }
            else {

                // For a non-2xx reply the error body text is shown as a toast. Reading that body
                // can throw IOException, which is only logged, and Retailerform opens either way.
                dialog.dismiss();
                try {
                    Toast.makeText(context, ""+response.errorBody().string(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Log.e("EXCEPTION_SHOW", e.toString());
                }
                intent = new Intent(context,Retailerform.class);
                intent.putExtra("type","retailer");
                context.startActivity(intent);
            }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {


                // A transport failure also dismisses the dialog and falls back to Retailerform.
                dialog.dismiss();
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context,Retailerform.class);
                intent.putExtra("type","retailer");
               context.startActivity(intent);
            }


        });


    }


    /**
     * Each getter reads the field with the other number. Since stage 11 passes cspOnBoardingStage1
     * to setCspStage2, getCspStage1 reports cspOnBoardingStage1 and getCspStage2 reports
     * cspOnBoardingStage2.
     */
    public static int getCspStage2() {
        return cspStage1;
    }

    /**
     * Each setter stores its argument in the static field and returns that same argument.
     */
    public static int setCspStage1(int cspStage1) {
       OnboardingRouter.cspStage1 = cspStage1;
        return cspStage1;
    }

    public static int getCspStage1() {
        return cspStage2;
    }

    public static int setCspStage2(int cspStage2) {
       OnboardingRouter.cspStage2 = cspStage2;
        return cspStage2;
    }
}
