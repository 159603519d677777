package com.fenverix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.BannerModel;
import com.business.fenverix.model.LoginModel;
import com.business.vidcom.R;
import com.business.vidcom.dashboard.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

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

    /** The permission flag of the login reply that allows each service, and the tile's title. */
    public static final String[][] SERVICES = {
            {"aeps", "AEPS"}, {"matm", "Micro ATM"}, {"dmt", "Money Transfer"}, {"recharge", "Recharge"},
            {"bill", "Bill Payment"}, {"dropcash", "Cash Collection"},
            {"nsdl_pan", "PAN Card"}, {"funding", "Fund Request"}, {"pg_status", "Add Money"}};

    public FragmentHomeBinding binding;
    public ArrayList<String[]> tiles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        LoginModel loginModel = LoginModel.getInstance();
        binding.mainWallet.setText(getString(R.string.main_wallet, loginModel.getBalance()));
        binding.dmtWallet.setText(getString(R.string.dmt_wallet, loginModel.getDmtwallet()));
        binding.aepsWallet.setText(getString(R.string.aeps_wallet, loginModel.getAepswallet()));

        JSONObject loginData = new JSONObject();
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
            // Net banking only ("2") still adds money; a PAN service not yet activated ("0") opens
            // its activation charge.
            if (permission.optString(service[0]).equals("1") || pgStatus.equals("2") && service[0].equals("pg_status")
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
            default:
                return null;
        }
    }

    public final void openService(String[] service) {
        Fragment fragment = screenFor(service[0]);
        if (fragment != null) {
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
}
