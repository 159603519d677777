package com.business.vidcom.dashboard;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.business.fenverix.model.BbpsCategoryModel;
import com.business.fenverix.model.LoginModel;
import com.business.vidcom.R;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.settings.ProfileSettingNewFragment;
import com.fenverix.ActivityMainBinding;
import com.fenverix.ApiClient2;
import com.fenverix.HomeFragment;
import com.fenverix.NotificationFragment;
import com.fenverix.ReportMenuSheet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen after login: a toolbar with the wallet balance, the screens in one container
 * (the home screen first) and a bottom navigation. The statics carry the agent's session for the
 * screens that open from it; they are filled from the login data when it opens.
 */
public class MainActivity extends AppCompatActivity {

    public static ActivityMainBinding binding;
    public static String loginSession, userId, userName, userType, walletBalance, dmtWalletBalance;
    /** Set by a screen that opens a page of its own, cleared when a home-level screen shows. */
    public static boolean isHomeScreen;
    /** The bill-payment categories of the agent, filled in place when the main screen opens. */
    public static ArrayList<BbpsCategoryModel> bbpsCategories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LoginModel loginModel = LoginModel.getInstance();
        loginSession = loginModel.getLoginsession();
        userId = loginModel.getUserid();
        userName = loginModel.getUsername();
        userType = loginModel.getUsertype();
        walletBalance = loginModel.getBalance();
        dmtWalletBalance = loginModel.getDmtwallet();
        binding.toolbarWallet.setText("₹ " + walletBalance);

        binding.toolbarBack.setOnClickListener(v -> onBackPressed());
        binding.navHome.setOnClickListener(v -> showHome());
        binding.toolbarNotifications.setOnClickListener(v -> openScreen(new NotificationFragment(), getString(R.string.notifications)));
        binding.toolbarProfile.setOnClickListener(v -> showProfile());
        binding.navProfile.setOnClickListener(v -> showProfile());
        binding.toolbarMenu.setOnClickListener(v -> new ReportMenuSheet(this, this, getSupportFragmentManager()).show(getSupportFragmentManager(), "reports"));
        if (savedInstanceState == null) {
            showHome();
        }
        loadBbpsCategories();
        sendFcmToken();
    }

    /**
     * Asks the agent's wallet balances again (the home screen does when it shows) and puts the
     * reply in LoginModel, the toolbar and the home screen.
     */
    public final void refreshBalance() {
        ApiClient2.getInstance().getApi().getLedgerBalance("YOUR_API_KEY", loginSession).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null || !body.has("balance") || !"1".equals(body.get("response").getAsString())) {
                    return;
                }
                LoginModel loginModel = LoginModel.getInstance();
                loginModel.setBalance(body.get("balance").getAsString());
                loginModel.setDmtwallet(body.get("dmtwallet").getAsString());
                loginModel.setAepswallet(body.get("aepswallet").getAsString());
                walletBalance = loginModel.getBalance();
                dmtWalletBalance = loginModel.getDmtwallet();
                binding.toolbarWallet.setText("₹ " + walletBalance);
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
                if (shown instanceof HomeFragment && ((HomeFragment) shown).binding != null) {
                    ((HomeFragment) shown).showBalances();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /** Sends the push token that MyFirebaseMessagingService stored, once the agent is signed in. */
    public final void sendFcmToken() {
        String fcmToken = PreferenceManager.getDefaultSharedPreferences(this).getString("fcmToken", "");
        if (fcmToken.isEmpty()) {
            return;
        }
        LoginModel agent = LoginModel.getInstance();
        ApiClient2.getInstance().getApi().saveFcmToken(userId, userName, fcmToken, userType, agent.getFirmname(),
                agent.getPhone(), LoginActivity.appVersion, "brightlink", "android", loginSession,
                LoginActivity.latitude, LoginActivity.longitude, LoginActivity.deviceId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public final void loadBbpsCategories() {
        ApiClient2.getInstance().getApi().getBbpsCategories(loginSession, "YOUR_API_KEY").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body != null && body.has("data") && "1".equals(body.get("response").getAsString())) {
                    bbpsCategories.clear();
                    for (JsonElement item : body.getAsJsonArray("data")) {
                        JsonObject category = item.getAsJsonObject();
                        bbpsCategories.add(new BbpsCategoryModel(category.get("category").getAsString(),
                                category.get("image").isJsonNull() ? "null" : category.get("image").getAsString()));
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public final void showHome() {
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }

    /** Opens the profile and settings page, which sets the toolbar itself, on the back stack. */
    public final void showProfile() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new ProfileSettingNewFragment())
                .addToBackStack(null).commit();
    }

    /** Opens a screen into the container, on the back stack, with its title in the toolbar. */
    public final void openScreen(Fragment fragment, String title) {
        isHomeScreen = true;
        binding.toolbarLogo.setVisibility(View.GONE);
        binding.toolbarBack.setVisibility(View.VISIBLE);
        binding.toolbarTitle.setVisibility(View.VISIBLE);
        binding.toolbarTitle.setText(title);
        binding.bottomNavigation.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }
}
