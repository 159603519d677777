/*
 * Drives a three-document upload page whose state lives in fields: each button records which
 * document is being picked and opens the gallery, the gallery result is written to a JPEG and
 * uploaded, and a successful upload stores the returned link in that document's field and previews
 * it. Submitting sends the three links with the account id from the arguments and leaves the page
 * only on success. The picked document and the links are saved across recreation, because the
 * gallery result can arrive in a new instance.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.business.vidcom.dashboard.MainActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The "Upload Documents" page of a settlement account (BankDetailsFragment4 opens it with the
 * account's holder name, bank, number, IFSC and id). The passbook, FBRD and consent pictures are
 * each picked in the gallery and uploaded as the slips are; their links then go to the account.
 */
public class BankDetailsFragment3 extends Fragment {

    /**
     * Set in onCreateView and used later by the upload callback to show previews.
     */
    public BankDocumentsBinding binding;
    /**
     * Sent as a text part with each picture upload and as a field of the final submit.
     */
    public String apiKey = "YOUR_API_KEY";
    /**
     * Account id from the arguments, passed to the documents submit call.
     */
    public String receivedId;
    /** The uploaded links; empty until their picture is uploaded. */
    public String passbookLink = "", fbrdLink = "", consentLink = "";
    /** The document whose picture is being picked: "passbook", "fbrd" or "consent". */
    public String pickedDocument;
    /**
     * Registered in a field initializer because activity-result registration has to happen before
     * the fragment is created; results go to onGalleryResult.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BankDocumentsBinding.inflate(inflater, container, false);
        // Restoring the pending document lets a result arriving after recreation reach the right
        // slot; the empty defaults keep submit's emptiness check valid.
        if (savedInstanceState != null) {
            pickedDocument = savedInstanceState.getString("pickedDocument");
            passbookLink = savedInstanceState.getString("passbookLink", "");
            fbrdLink = savedInstanceState.getString("fbrdLink", "");
            consentLink = savedInstanceState.getString("consentLink", "");
        }
        // Throws IllegalStateException when the fragment was opened without arguments.
        Bundle args = requireArguments();
        receivedId = args.getString("receivedId");
        binding.accountText.setText(args.getString("bankHolderName") + "\n" + args.getString("bankName") + "\n"
                + args.getString("accountNumber") + "\n" + args.getString("ifscCode"));
        binding.passbookButton.setOnClickListener(v -> pick("passbook"));
        binding.fbrdButton.setOnClickListener(v -> pick("fbrd"));
        binding.consentButton.setOnClickListener(v -> pick("consent"));
        binding.submitButton.setOnClickListener(v -> submit());
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pickedDocument", pickedDocument);
        outState.putString("passbookLink", passbookLink);
        outState.putString("fbrdLink", fbrdLink);
        outState.putString("consentLink", consentLink);
    }

    public final void pick(String document) {
        // Must be set before launching, since onGalleryResult reads this field rather than
        // receiving the document.
        pickedDocument = document;
        galleryLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    /** The picked picture, scaled as the slips are, is written to a JPEG file and uploaded. */
    private void onGalleryResult(ActivityResult result) {
        // A cancelled pick or one without a URI does nothing; pickedDocument keeps its value until
        // the next pick.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) {
            return;
        }
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), result.getData().getData());
            // Stored in the app's external pictures folder under the document name plus the
            // current milliseconds, so repeat picks don't overwrite earlier files.
            File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    pickedDocument + System.currentTimeMillis() + ".jpeg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The stream is closed before upload so the file on disk is complete when the
                // request body reads it.
                BitmapScaler.scale(bitmap, 2000).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            upload(pickedDocument, file);
        } catch (IOException e) {
            // A failed decode or write shows the error text and skips the upload.
            Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void upload(String document, File file) {
        // Dismissed in both callbacks, whatever the outcome.
        AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());
        // A 14-digit timestamp is prepended to the file name sent as the image part's filename.
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", stamp + file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        ApiClient2.getInstance().getApi().uploadImage(RequestBody.create(MediaType.parse("text/plain"), apiKey), image)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        JsonObject body = response.body();
                        if (body == null) {
                            DialogHelper2.showErrorDialog(getActivity());
                        } else if ("1".equals(body.get("response").getAsString())) {
                            // Response code 1 means success; the link comes from the pan_proof key
                            // and goes to the captured document's field.
                            String link = body.get("pan_proof").getAsString();
                            ImageView preview;
                            // Uses the document captured at call time, not pickedDocument, so a
                            // newer pick cannot redirect this result; anything other than passbook
                            // or fbrd lands in consent.
                            if (document.equals("passbook")) {
                                passbookLink = link;
                                preview = binding.passbookImage;
                            } else if (document.equals("fbrd")) {
                                fbrdLink = link;
                                preview = binding.fbrdImage;
                            } else {
                                consentLink = link;
                                preview = binding.consentImage;
                            }
                            Picasso.get().load(link).into(preview);
                        } else {
                            // Any other code shows the server's message and stores nothing.
                            DialogHelper2.showMessageDialog(requireActivity(), body.get("message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network or conversion failure no link is stored, so that document's
                        // link is left as it was.
                        progressDialog.dismiss();
                        DialogHelper2.showErrorDialog(getActivity());
                    }
                });
    }

    /** All three links go to the account; accepted, the page returns to the account list. */
    public final void submit() {
        // All three links must be non-empty; one missing stops here before any request.
        if (passbookLink.isEmpty() || fbrdLink.isEmpty() || consentLink.isEmpty()) {
            Toast.makeText(getContext(), "Please upload all documents", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog progressDialog = DialogUtils.createProgressDialog(requireContext());
        ApiClient2.getInstance().getApi().uploadSettlementDocuments(MainActivity.loginSession, apiKey, receivedId,
                passbookLink, fbrdLink, consentLink).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                JsonObject body = response.body();
                if (body == null) {
                    DialogHelper2.showErrorDialog(getActivity());
                    return;
                }
                String code = body.get("response").getAsString();
                String message = body.get("message").getAsString();
                // Code 2001 leads to the login redirect dialog and nothing else.
                if (code.equals("2001")) {
                    DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                    return;
                }
                // Every other code shows the message; only code 1 also pops this page off the back
                // stack.
                DialogHelper2.showMessageDialog(requireActivity(), message);
                if (code.equals("1")) {
                    getParentFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                DialogHelper2.showErrorDialog(getActivity());
            }
        });
    }
}
