/*
 * Shows a help and support screen. onCreateView inflates the layout binding and switches the
 * shared MainActivity toolbar to a back button with a title. It then fills the contact cards from
 * the LoginModel singleton and wires each support row to an intent. The call and email rows hand
 * off to the dialer and the mail handler, while the about, terms and privacy rows open the Webview
 * activity. populateContacts writes into binding, so it must run only after binding is inflated.
 */
package com.fenverix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.LoginModel;
import com.business.vidcom.settings.Webview;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpSupportFragment extends Fragment {
    /**
     * Stays null until onCreateView runs.
     */
    public HelpSupportBinding binding;

    /**
     * Fragments are re-created by the framework through this public no-argument constructor.
     */
    public HelpSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HelpSupportBinding.inflate(inflater, container, false);
        // These writes go through MainActivity's static fields, so the toolbar keeps this state
        // after the fragment leaves until other code changes it.
        MainActivity.isHomeScreen = false;
        MainActivity.binding.toolbarLogo.setVisibility(View.GONE);
        MainActivity.binding.toolbarGreeting.setVisibility(View.GONE);
        MainActivity.binding.searchBar.setVisibility(View.GONE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.GONE);
        MainActivity.binding.toolbarWallet.setVisibility(View.GONE);
        MainActivity.binding.toolbarCart.setVisibility(View.GONE);
        MainActivity.binding.toolbarProfile.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setText("Help & Support");
        // Runs after binding is assigned, because populateContacts sets text and visibility on its
        // views.
        this.populateContacts();
        this.binding.callSupport.setOnClickListener((view) -> {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:000-00000000"));
            this.startActivity(intent);
        });
        this.binding.emailSupport.setOnClickListener((view) -> {
            // startActivity throws ActivityNotFoundException if no installed app handles the
            // mailto address.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("mailto:support@helpdesk.example"));
            this.startActivity(intent);
        });
        this.binding.aboutUs.setOnClickListener((view) -> {
            // The page address travels under the "URL" extra key.
            Intent intent = new Intent(getContext(), Webview.class);
            intent.putExtra("URL", "https://portal.example/about.html");
            this.startActivity(intent);
        });
        this.binding.termsConditions.setOnClickListener((view) -> {
            Intent intent = new Intent(getContext(), Webview.class);
            intent.putExtra("URL", "https://portal.example/terms.html");
            this.startActivity(intent);
        });
        this.binding.privacyPolicy.setOnClickListener((view) -> {
            Intent intent = new Intent(getContext(), Webview.class);
            intent.putExtra("URL", "https://portal.example/privacy.html");
            this.startActivity(intent);
        });
        return this.binding.getRoot();
    }

    /**
     * A null contact object hides its section. A missing "name" or "phone" key leaves that field
     * empty.
     */
    public void populateContacts() {
        LoginModel loginModel = LoginModel.getInstance();
        JSONObject asmJSON = loginModel.getAsmdetails();
        JSONObject shJSON = loginModel.getShdetails();
        JSONObject tsmJSON = loginModel.getTsmdetails();
        // The empty defaults mean a hidden section still receives empty text in the setText calls
        // below.
        String asmName = "";
        String asmPhone = "";
        String shName = "";
        String shPhone = "";
        String tsmName = "";
        String tsmPhone = "";

        // If any getString throws, the rest of the block is skipped, so no text is set and
        // contactsLayout keeps its layout visibility. Sections hidden before the failure stay
        // hidden.
        try {
            if (asmJSON != null) {
                asmName = asmJSON.has("name") ? asmJSON.getString("name") : "";
                asmPhone = asmJSON.has("phone") ? asmJSON.getString("phone") : "";
            } else {
                this.binding.asmLayout.setVisibility(View.GONE);
            }

            if (shJSON != null) {
                shName = shJSON.has("name") ? shJSON.getString("name") : "";
                shPhone = shJSON.has("phone") ? shJSON.getString("phone") : "";
            } else {
                this.binding.shLayout.setVisibility(View.GONE);
            }

            if (tsmJSON != null) {
                tsmName = tsmJSON.has("name") ? tsmJSON.getString("name") : "";
                tsmPhone = tsmJSON.has("phone") ? tsmJSON.getString("phone") : "";
            } else {
                this.binding.tsmLayout.setVisibility(View.GONE);
            }

            // All six fields are set whether or not their section was hidden.
            this.binding.tsmName.setText(tsmName);
            this.binding.tsmPhone.setText(tsmPhone);
            this.binding.asmName.setText(asmName);
            this.binding.asmPhone.setText(asmPhone);
            this.binding.shName.setText(shName);
            this.binding.shPhone.setText(shPhone);
            // The contacts block is shown only when every lookup above succeeded.
            this.binding.contactsLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

      
}
