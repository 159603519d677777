package com.fenverix;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.BannerModel;
import com.business.fenverix.model.CommonListModel;
import com.business.fenverix.model.LoginModel;
import com.business.vidcom.R;
import com.business.vidcom.authentication.LoginActivity;
import com.business.vidcom.dashboard.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.service.fino_rnfi.BaseActivityTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen inside MainActivity: the banners, the wallet balances of the login reply and a
 * tile for each service that the agent's permissions allow. A tile opens its screen into the
 * main container.
 */
public class HomeFragment extends Fragment {

    /** Letters the agent can open from the profile page; empty when the login data has none. */
    public static String bcLetter = "", taxExemptionLetter = "";
    /** "1" when the agent's AEPS goes through the provider API, whose status is asked before a transaction. */
    public static String aepsStatus = "";
    /** The money transfer's notes of 2000: offered when enabled, up to the count, with an OTP when denominationOtp is 1. */
    public static String denominations = "";
    public static int denominationCount, denominationOtp;
    public static boolean dmtDenominationEnabled;
    /** The agent's payment-gateway permission: "1" cards and net banking, "2" net banking only. */
    public static String pgStatus = "";
    /** Fund request forms ask for the count of 2000 notes when set. */
    public static boolean frDenominationEnabled;
    /** The WhatsApp number complaints about a report row go to; empty gives the app's fixed number. */
    public static String waNumber = "";

    /**
     * The permission flag of the login reply that allows each service, and the tile's title; a
     * third value names the screen where one flag shows several. "" is a service of every agent.
     */
    public static final String[][] SERVICES = {
            {"aeps", "AEPS"}, {"matm", "Micro ATM"}, {"dmt", "Money Transfer"}, {"recharge", "Recharge"},
            {"bill", "Bill Payment"}, {"dropcash", "Cash Collection"},
            {"nsdl_pan", "PAN Card"}, {"funding", "Fund Request"}, {"pg_status", "Add Money"},
            {"advance_funding", "Advance OD", "advance_od"}, {"advance_funding", "Exceptional OD", "exceptional_od"},
            {"allowfundrequest", "Bank Transfer", "bank_transfer"}, {"allowfundrequest", "Counter Deposit", "COUNTER"},
            {"allowfundrequest", "CDM Deposit", "CDM"}, {"aeps", "AEPS Settlement", "aeps_settlement"},
            {"", "Wallet Transfer", "wallet_transfer"}, {"recharge", "Paytm Top up", "Paytm"},
            {"recharge", "Mobikwik Top up", "Mobikwik"}, {"recharge", "Neofam Top up", "Neofam"},
            {"matm", "Micro ATM on EMI", "matm_emi"}, {"dropcash", "Property Cash Drop", "cash_drop"},
            {"aeps", "Aadhaar e-KYC", "fingpay_ekyc"}, {"dmt", "Yes Bank Money Transfer", "dmt_yesbank"},
            {"onboard", "CSP Onboarding", "csp_onboarding"}};

    public FragmentHomeBinding binding;
    public ArrayList<String[]> tiles = new ArrayList<>();
    public JSONObject loginData = new JSONObject();
    /** The partner bank's CSP onboarding wizard; the message it ends with is shown to the agent. */
    public final ActivityResultLauncher<Intent> cspOnboarding = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getData() != null) {
                    DialogHelper2.showMessageDialog(requireActivity(), result.getData().getStringExtra("message"));
                }
            });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        LoginModel loginModel = LoginModel.getInstance();
        showBalances();

        try {
            loginData = new JSONObject(PrefsStore.getString2(requireContext(), "loginData", "{}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bcLetter = loginData.optString("bc_letter");
        taxExemptionLetter = loginData.optString("tax_exemption_letter");

        showBanners(loginModel.getBanner());

        JSONObject permission = loginModel.permission == null ? new JSONObject() : loginModel.permission;
        aepsStatus = permission.optString("aepsapi");
        pgStatus = permission.optString("pg_status");
        tiles.clear();
        for (String[] service : SERVICES) {
            // Advances and the fund requests to company accounts have flags of their own.
            String flag = service[0].equals("advance_funding") ? loginModel.getAdvancefunding()
                    : service[0].equals("allowfundrequest") ? loginModel.getAllowfundrequest() : permission.optString(service[0]);
            // Net banking only ("2") still adds money; a PAN service not yet activated ("0") opens
            // its activation charge.
            if (service[0].isEmpty() || "1".equals(flag) || pgStatus.equals("2") && service[0].equals("pg_status")
                    || permission.optString(service[0]).equals("0") && service[0].equals("nsdl_pan")) {
                tiles.add(service);
            }
        }
        binding.serviceGrid.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.serviceGrid.setAdapter(new TileAdapter());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.isHomeScreen = false;
        MainActivity.binding.toolbarLogo.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarTitle.setVisibility(View.GONE);
        MainActivity.binding.toolbarBack.setVisibility(View.GONE);
        MainActivity.binding.toolbarMenu.setVisibility(View.VISIBLE);
        MainActivity.binding.bottomNavigation.setVisibility(View.VISIBLE);
        // Pages such as help and support hide these; the home screen shows them again.
        MainActivity.binding.toolbarWallet.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarNotifications.setVisibility(View.VISIBLE);
        MainActivity.binding.toolbarProfile.setVisibility(View.VISIBLE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshBalance();
        }
    }

    /** The wallet balances as LoginModel holds them. */
    public final void showBalances() {
        LoginModel loginModel = LoginModel.getInstance();
        binding.mainWallet.setText(getString(R.string.main_wallet, loginModel.getBalance()));
        binding.dmtWallet.setText(getString(R.string.dmt_wallet, loginModel.getDmtwallet()));
        binding.aepsWallet.setText(getString(R.string.aeps_wallet, loginModel.getAepswallet()));
    }

    public final void showBanners(JSONArray banner) {
        ArrayList<BannerModel> banners = new ArrayList<>();
        for (int i = 0; banner != null && i < banner.length(); i++) {
            JSONObject item = banner.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BannerModel model = new BannerModel();
            model.setImage(item.optString("image"));
            model.setLink(item.optString("link"));
            model.setLinkType(item.optString("linkType"));
            model.setPopupimg(item.optString("popupimg"));
            model.setType(item.optString("type"));
            banners.add(model);
        }
        binding.bannerPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        binding.bannerPager.setAdapter(new BannerAdapter(banners, binding.bannerPager, requireContext()));
    }

    /**
     * The screen a service tile opens, or null while that service's screens are not part of the
     * app yet.
     */
    public static Fragment screenFor(String permission) {
        switch (permission) {
            case "aeps": return new DeviceSelectFragment();
            case "matm": return new ServicesFragment();
            case "dmt": return new RemitterVerifyFragment();
            case "recharge": return new RechargeFragment();
            case "bill": return new BbpsCategoryFragment();
            case "pg_status": return new PaymentFragment();
            case "nsdl_pan": return "1".equals(LoginModel.getInstance().getNsdlPan()) ? new PanKycFragment() : new WalletFragment();
            case "funding": return new PaymentSlipFragment();
            case "dropcash": return cashCollection();
            case "advance_od": return new OverdraftFragment();
            case "exceptional_od": return new OverdraftFragment2();
            case "bank_transfer": return new FundRequestFragment();
            case "COUNTER": return new CounterDepositFragment();
            case "CDM": return new DepositSlipFragment();
            case "aeps_settlement": return new BankDetailsFragment4();
            case "wallet_transfer": return new AddMoneyFragment();
            case "Paytm": case "Mobikwik": case "Neofam": {
                Bundle args = new Bundle();
                args.putString("topUpType", permission);
                Fragment fragment = new WalletTopUpFragment();
                fragment.setArguments(args);
                return fragment;
            }
            case "matm_emi": return new EmiPlansFragment();
            case "cash_drop": return new AgentPaymentFragment();
            case "fingpay_ekyc": return new AadhaarKycFragment();
            case "dmt_yesbank": return yesBankMoneyTransfer();
            default:
                return null;
        }
    }

    public final void openService(String[] service) {
        if (service.length > 2 && service[2].equals("csp_onboarding")) {
            cspOnboarding.launch(cspOnboardingIntent());
            return;
        }
        String screen = service.length > 2 ? service[2] : service[0];
        Fragment fragment = screenFor(screen);
        if (service[0].equals("allowfundrequest")) {
            openWithCompanyAccounts(fragment, screen, service[1]);
        } else if (fragment != null) {
            ((MainActivity) requireActivity()).openScreen(fragment, service[1]);
        }
    }

    public class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(ItemServiceTileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String[] service = tiles.get(position);
            ItemServiceTileBinding tile = ItemServiceTileBinding.bind(holder.itemView);
            tile.getRoot().setText(service[1]);
            tile.getRoot().setOnClickListener(v -> openService(service));
        }

        @Override
        public int getItemCount() {
            return tiles.size();
        }
    }

    /**
     * The agent's own Yes Bank eKYC while the login's (or its success's) dmt_yesbank_ekyc is not
     * "1", then the Yes Bank remitter look-up.
     */
    public static Fragment yesBankMoneyTransfer() {
        if (!"1".equals(PrefsStore.getString2(MainActivity.binding.getRoot().getContext(), "dmt_yesbank_ekyc", ""))) {
            return new OnboardingFragment();
        }
        Bundle args = new Bundle();
        args.putBoolean("yesBank", true);
        Fragment fragment = new RemitterVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The wizard started with the signed-in agent's own data (its user id as merchant code), the
     * location of the login and the partner and bank ids of the login data.
     */
    public final Intent cspOnboardingIntent() {
        LoginModel agent = LoginModel.getInstance();
        return new Intent(requireContext(), BaseActivityTask.class)
                .putExtra("lat", LoginActivity.latitude).putExtra("lon", LoginActivity.longitude)
                .putExtra("mobile", agent.getPhone()).putExtra("merchant_code", agent.getUserid())
                .putExtra("pan", agent.getPannumber()).putExtra("name", agent.getName()).putExtra("type", "onboarding")
                .putExtra("partner_id", loginData.optString("partner_id")).putExtra("bank_id", loginData.optString("bank_id"));
    }

    /**
     * The cash collection server's corporate list, with what it is given for the signed-in agent:
     * the agent as merchant, the login session as its token and the server's base URL.
     */
    public static Fragment cashCollection() {
        LoginModel agent = LoginModel.getInstance();
        Bundle args = new Bundle();
        args.putString("merchantId", agent.getUserid());
        args.putString("token", MainActivity.loginSession);
        args.putString("baseUrl", ApiClient4.SERVER);
        args.putString("title", "Cash Collection");
        args.putString("skip", "no");
        args.putString("formUrl", "");
        args.putString("params", "");
        args.putString("name", agent.getName());
        args.putString("mobile", agent.getPhone());
        Fragment fragment = new ServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fund requests to a company account: the company's accounts of the screen's kind (by
     * transfer type for a bank transfer) and their field formats, from the company bank list.
     */
    public final void openWithCompanyAccounts(Fragment fragment, String kind, String title) {
        AlertDialog progress = DialogUtils.createProgressDialog(requireContext());
        ApiClient2.getInstance().getApi().getCompanyBankDetails("YOUR_API_KEY", MainActivity.loginSession).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                JsonObject body = response.body();
                if (!isAdded()) {
                    return;
                }
                if (body == null) {
                    DialogHelper2.showErrorDialog(getActivity());
                } else if (!"true".equalsIgnoreCase(body.get("response").getAsString())) {
                    if ("2001".equals(body.get("response").getAsString())) {
                        DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), body.get("message").getAsString());
                    } else {
                        DialogHelper2.showMessageDialog(requireActivity(), body.get("message").getAsString());
                    }
                } else {
                    JsonObject banks = body.getAsJsonObject("bank");
                    Bundle args = new Bundle();
                    args.putString("bankFormatObject", String.valueOf(body.get("bankformat")));
                    if (kind.equals("bank_transfer")) {
                        args.putSerializable("b2bBankList", companyAccounts(banks, "B2B"));
                        args.putSerializable("impsBankList", companyAccounts(banks, "IMPS"));
                        args.putSerializable("neftBankList", companyAccounts(banks, "NEFT"));
                        args.putSerializable("rtgsBankList", companyAccounts(banks, "RTGS"));
                    } else {
                        args.putSerializable("bankList", companyAccounts(banks, kind));
                    }
                    fragment.setArguments(args);
                    ((MainActivity) requireActivity()).openScreen(fragment, title);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.dismiss();
                if (isAdded()) {
                    DialogHelper2.showErrorDialog(getActivity());
                }
            }
        });
    }

    /** A kind's accounts as the bank list shows them: name, field format, slip flag, id and branch. */
    public static ArrayList<CommonListModel> companyAccounts(JsonObject banks, String kind) {
        ArrayList<CommonListModel> accounts = new ArrayList<>();
        if (banks.has(kind)) {
            for (JsonElement item : banks.getAsJsonArray(kind)) {
                JsonObject bank = item.getAsJsonObject();
                CommonListModel account = new CommonListModel();
                account.setBankName(bank.get("name").getAsString());
                account.setTemplate(bank.get("template").getAsString());
                account.setIsSlip(bank.get("is_slip").getAsString());
                account.setBankCode(bank.get("id").getAsString());
                account.setBranch(bank.get("branch").getAsString());
                accounts.add(account);
            }
        }
        return accounts;
    }
}
