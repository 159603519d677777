/*
 * Shows a two-tab screen: messages fetched from a server and notifications stored locally as JSON.
 * onCreateView inflates the layout, hides the main activity's bottom navigation, caches context
 * and activity, starts a message fetch and wires the tab listeners. fetchNotifications fills the
 * shared recyclerView with a MessageAdapter on a success code. The notifications tab instead loads
 * a Gson list from preferences into the same recyclerView with a NotificationAdapter, so the
 * adapter shown is whichever was set last.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * notifications and messages are replaced by new lists on each tab click or successful fetch,
 * never updated in place.
 */
public class NotificationFragment extends Fragment {
    public FragmentNotificationBinding binding;
    public Context context;
    public Activity activity;
    public ArrayList<NotificationItem> notifications;
    public ArrayList<String> messages;
    public String notificationJson;
    public String apiKey = "YOUR_API_KEY";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragmentNotificationBinding.inflate(getLayoutInflater());
        // Nothing in this class makes the bottom navigation visible again.
        MainActivity.binding.bottomNavigation.setVisibility(View.GONE);
        // Initialize context and activity
        context = requireContext();
        // Cached here because the network callback and click listeners use them later; both
        // require calls throw if the fragment is not attached.
        activity = requireActivity();
        // Fetch messages from the server
        fetchNotifications();
        // Set click listeners for tabs
        handleClicks();
        return binding.getRoot();
    }

    public final void fetchNotifications(){
        // Show progress dialog
        AlertDialog dialog = DialogUtils.createProgressDialog(context);

        // enqueue returns at once; the progress dialog is dismissed from the callback on every
        // path, including failures.
        Call<JsonObject> call = ApiClient2.getInstance().getApi().getNotifications(
                apiKey, MainActivity.loginSession);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // Handle successful response
                    try {
                        // response.body() is a Gson JsonObject, so String.valueOf turns it into
                        // JSON text for org.json to re-parse; a null body becomes "null", which
                        // fails to parse and lands in the catch block.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        String apiResponse = jsonObject.getString("response");
                        // "response" is compared as text: "0" means success, while "2001" and any
                        // other value show the login redirect dialog with the server's "message".
                        if (apiResponse.equalsIgnoreCase("0")) {
                            // Messages received
                            messages = new ArrayList<>();
                            JSONArray messageArray = jsonObject.getJSONArray("message_all");
                            // Iterate over each message
                            for (int i = 0; i < messageArray.length(); i++) {
                                // Collect each message
                                String mess = messageArray.getString(i);
                                messages.add(mess);
                            }
                            // Set up the RecyclerView
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            // A new adapter over the freshly built list replaces whatever the
                            // recyclerView held, including a NotificationAdapter from the other
                            // tab.
                            MessageAdapter adapter = new MessageAdapter(messages);
                            binding.recyclerView.setAdapter(adapter);
                            dialog.dismiss();
                        } else if (apiResponse.equalsIgnoreCase("2001")) {
                            // Here the progress dialog closes before the redirect dialog opens; in
                            // the else branch it closes after.
                            dialog.dismiss();
                            String message = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                        } else {
                            // Other API response errors
                            String message = jsonObject.getString("message");
                            DialogHelper2.showLoginRedirectDialog(getContext(), getActivity(), message);
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // The recyclerView keeps its previous adapter because setAdapter is only
                        // reached after the whole array was read.
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                } else {
                    // Handle failed response
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Handle failure
                dialog.dismiss();
            }
        });
    }

    public final void showNotifications() {
        // Undoes the GONE set by the notifications tab click, so the container stays hidden only
        // when nothing was stored.
        binding.notificationsContainer.setVisibility(View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        NotificationAdapter adapter = new NotificationAdapter(notifications);
        binding.recyclerView.setAdapter(adapter);
    }

    public final void handleClicks() {
        // Click listener for notifications tab
        binding.tabNotifications.setOnClickListener(view -> {
            binding.notificationsContainer.setVisibility(View.GONE);
            binding.tabNotifications.setBackground(getActivity().getDrawable(R.drawable.tab_selected));
            binding.tabMessages.setBackground(null);
            binding.tabNotificationsText.setTextColor(getActivity().getResources().getColor(R.color.white));
            binding.tabMessagesText.setTextColor(getActivity().getResources().getColor(R.color.samp_tv_grey));

            // Load the stored notifications
            notificationJson = PrefsStore.getString2(context, "notificationValue", "null");

            // The default "null" means nothing was saved yet; an empty list is then stored as
            // "[]", so later clicks take the else branch.
            if (notificationJson.equalsIgnoreCase("null")) {
                // If no data is found, initialize an empty list and store it
                notifications = new ArrayList<>();
                notificationJson = new Gson().toJson(notifications);
                PrefsStore.setString(context, "notificationValue", notificationJson);
                Toast.makeText(context, "No Notification", Toast.LENGTH_SHORT).show();
            } else {
                // If data is found, convert the JSON string to a list of notifications
                Gson gson = new Gson();
                // The type token makes Gson build NotificationItem objects rather than generic
                // maps.
                notifications = gson.fromJson(notificationJson, new NotificationTypeToken(this).getType());

                // Check if the first item in the list is "null" and remove it if it is
                if (!notifications.isEmpty() && notifications.get(0).getValue().equalsIgnoreCase("null")) {
                    // Only the first item is checked; an entry with value "null" elsewhere is
                    // kept, and the isEmpty check stops get(0) failing on "[]".
                    notifications.remove(0);
                }

                // Display the notifications
                showNotifications();
            }
        });

        // Click listener for messages tab
        binding.tabMessages.setOnClickListener(view -> {
            // This tab always refetches from the server instead of reusing messages from an
            // earlier fetch.
            binding.notificationsContainer.setVisibility(View.VISIBLE);
            binding.tabMessages.setBackground(getActivity().getDrawable(R.drawable.tab_selected));
            binding.tabNotifications.setBackground(null);
            binding.tabNotificationsText.setTextColor(getActivity().getResources().getColor(R.color.samp_tv_grey));
            binding.tabMessagesText.setTextColor(getActivity().getResources().getColor(R.color.white));

            // Fetch and display messages
            fetchNotifications();
        });
    }


}
