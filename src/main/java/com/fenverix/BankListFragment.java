/*
 * Shows a searchable, tabbed list of bank entries (name, IFSC, account number, charge, branch,
 * remark) loaded from a server in up to six groups. onCreateView wires the tabs, starts
 * fetchBankList, and attaches the search watcher and scroll arrows. The fetch callback fills one
 * list per group, hides the tab of any group missing from the reply, and builds the adapter on the
 * counter list. Tab clicks set selectedTab and swap the adapter's list, and typing filters the
 * list that selectedTab names. The adapter and the six lists stay null until a successful reply,
 * and onClick and filterBanks both return early until then.
 */
package com.fenverix;

import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.dashboard.MainActivity;
import com.business.fenverix.model.CommonListModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankListFragment extends Fragment implements View.OnClickListener{

    /**
     * View binding created in onCreateView. Every handler below reaches the tabs, search field,
     * arrows and list through it.
     */
    public BankListBinding binding;
    /**
     * Null until a reply whose response field is "true" has been fully parsed. onClick and
     * filterBanks test it to know that the lists exist.
     */
    public BankListAdapter2 adapter;
    /**
     * One list per tab, all six created together only on a "true" reply. A group missing from the
     * reply leaves an empty list rather than null.
     */
    public ArrayList<CommonListModel> counterBanks, cdmBanks, b2bBanks, impsBanks, neftBanks, rtgsBanks;

    // Constants for tabs
    public final int TAB_COUNTER = 1;
    /**
     * Tab ids 1 to 6 serve only as values of selectedTab. filterBanks and onClick compare against
     * them, and nothing maps them to views.
     */
    public final int TAB_CDM = 2;
    public final int TAB_B2B = 3;
    public final int TAB_IMPS = 4;
    public final int TAB_NEFT = 5;
    public final int TAB_RTGS = 6;
    /**
     * Sent as the first argument of getCompanyBankDetails, together with the login session.
     */
    public String bankListCode = "YOUR_API_KEY";

    /**
     * Starts on the counter tab because the adapter is first built with counterBanks. onClick
     * keeps the two in step after that.
     */
    public int selectedTab = TAB_COUNTER; // Default tab

    /**
     * Empty public constructor, which the fragment framework needs to recreate the fragment.
     */
    public BankListFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the method returns the root and the framework attaches it.
        binding = BankListBinding.inflate(inflater,container,false);
        // The tabs become clickable here, but onClick needs adapter and the bank lists, which
        // exist only after fetchBankList succeeds; until then a tap does nothing.
        setTabListeners();
        // The reply comes back through enqueue after onCreateView has returned, so the watcher and
        // arrow listeners below are in place before any list arrives.
        fetchBankList();

        // Setup search functionality
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // This also fires when onClick clears the field, and it then filters whichever tab
                // selectedTab names at that moment.
                filterBanks(sequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The arrows jump the horizontal tab strip straight to its first or last end rather than
        // stepping one tab at a time.
        binding.leftArrow.setOnClickListener(view -> {
            binding.scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        });

        // Mirror of the left arrow, scrolling to the far right edge of the strip.
        binding.rightArrow.setOnClickListener(view -> {
            binding.scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        });
        // The inflated root becomes the fragment's view. Its children stay reachable through
        // binding for the callbacks that run later.
        return binding.getRoot();
    }

    /**
     * This is a case-insensitive substring match on bank name within the selected tab's list. An
     * empty query matches every bank, so "" restores the full list, and "axis" matches "AXIS BANK
     * LTD". Until a successful fetch has set the lists and adapter it does nothing.
     */
    public final void filterBanks(String query) {
        // Only the adapter is tested, but it is assigned after all six lists, so a non-null
        // adapter means the loops below never meet a null list.
        if (adapter == null) {
            return;
        }
        // A fresh list on every call. The source lists are only read here, so clearing the query
        // can always rebuild the full list from them.
        ArrayList<CommonListModel> filteredList = new ArrayList<>();

        // Each branch runs the same loop over a different list. A selectedTab outside 1 to 6
        // matches no branch and passes an empty list, which blanks the screen.
        if (selectedTab == TAB_COUNTER) {
            for (CommonListModel bank : counterBanks) {
                // Both sides are lower-cased per bank and per call using the default locale, so
                // query "Hdfc" and name "HDFC BANK" become "hdfc" and "hdfc bank" and match.
                if (bank.getBankName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(bank);
                }
            }
        } else if (selectedTab == TAB_CDM) {
            for (CommonListModel bank : cdmBanks) {
                if (bank.getBankName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(bank);
                }
            }
        } else if (selectedTab == TAB_B2B) {
            for (CommonListModel bank : b2bBanks) {
                if (bank.getBankName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(bank);
                }
            }
        } else if (selectedTab == TAB_IMPS) {
            for (CommonListModel bank : impsBanks) {
                if (bank.getBankName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(bank);
                }
            }
        } else if (selectedTab == TAB_NEFT) {
            for (CommonListModel bank : neftBanks) {
                if (bank.getBankName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(bank);
                }
            }
        } else if (selectedTab == TAB_RTGS) {
            for (CommonListModel bank : rtgsBanks) {
                if (bank.getBankName().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(bank);
                }
            }
        }

        // replaceItems receives the new filtered copy, whereas onClick hands setItems the source
        // list itself.
        adapter.replaceItems(filteredList); // Update the adapter with filtered data
    }

    /**
     * Requests the bank groups once per view creation and fills the lists and adapter on a "true"
     * reply. Every path in both callbacks dismisses loadingDialog, whichever other dialog it
     * shows.
     */
    public final void fetchBankList() {
        // Built before enqueue so that both callbacks can close it. requireContext throws if the
        // fragment is not attached when this runs.
        AlertDialog loadingDialog = DialogUtils.createProgressDialog(requireContext());
        // enqueue runs the call off the main thread and, on Android, delivers onResponse or
        // onFailure on the main thread, so the callbacks may touch views directly.
        ApiClient2.getInstance().getApi().getCompanyBankDetails(bankListCode, MainActivity.loginSession).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply after the screen has left only closes the loading dialog.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                // Only a 2xx status reaches parsing. Any other status falls through to the error
                // dialog at the end of this callback.
                if (response.isSuccessful()) {
                    try{
                        // The Gson body is turned back into text and reparsed with org.json. A
                        // null body becomes the text "null", which is not an object, so it throws
                        // JSONException.
                        JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                        // Both response and message must be present, or getString throws and the
                        // reply ends in the error dialog.
                        String respCode = jsonObject.getString("response");
                        String message = jsonObject.getString("message");
                        // "true" is matched ignoring case, so "TRUE" also loads the lists. The
                        // "2001" check below must match exactly.
                        if (respCode.equalsIgnoreCase("true")) {
                            // All six lists are replaced before any group is parsed. A parse
                            // failure partway through leaves them partly filled while adapter
                            // stays null, so taps still do nothing.
                            counterBanks = new ArrayList<>();
                            cdmBanks = new ArrayList<>();
                            b2bBanks = new ArrayList<>();
                            impsBanks = new ArrayList<>();
                            neftBanks = new ArrayList<>();
                            rtgsBanks = new ArrayList<>();
                            // bank must be an object. Each of the six group keys under it is
                            // optional.
                            JSONObject bankObject = jsonObject.getJSONObject("bank");

                            // A present but empty COUNTER array keeps the tab visible with no
                            // rows. Only an absent key hides the tab.
                            if (bankObject.has("COUNTER")) {
                                JSONArray array = bankObject.getJSONArray("COUNTER");
                                for (int i = 0; i < array.length(); i++) {
                                    CommonListModel model = new CommonListModel();
                                    JSONObject bankobject = array.getJSONObject(i);
                                    // Every entry needs all seven string fields. One missing field
                                    // throws and abandons the whole reply, not just this entry.
                                    String name = bankobject.getString("name");
                                    String ifscCode = bankobject.getString("ifsc");
                                    String type = bankobject.getString("type");
                                    String charges = bankobject.getString("bankcharge");
                                    String branch = bankobject.getString("branch");
                                    String remarks = bankobject.getString("remark");
                                    // accno is read inline while the other six fields go through
                                    // locals. Both forms end up as setters on the same model.
                                    model.setAccountNumber(bankobject.getString("accno"));
                                    model.setBankName(name);
                                    model.setIfsccode(ifscCode);
                                    model.setBankType(type);
                                    model.setCharges(charges);
                                    model.setBranch(branch);
                                    model.setRemarks(remarks);

                                    counterBanks.add(model);
                                }
                            } else {
                                // GONE removes the tab from the strip's layout. Its list stays
                                // empty, and the hidden view can no longer be tapped.
                                binding.counterTab.setVisibility(View.GONE);
                            }

                            // Same parsing as the COUNTER group, filling cdmBanks. Field rules and
                            // the hide-on-absent behaviour are identical.
                            if (bankObject.has("CDM")) {
                                JSONArray array = bankObject.getJSONArray("CDM");
                                for (int i = 0; i < array.length(); i++) {
                                    CommonListModel model = new CommonListModel();
                                    JSONObject bankobject = array.getJSONObject(i);
                                    String name = bankobject.getString("name");
                                    String ifscCode = bankobject.getString("ifsc");
                                    String type = bankobject.getString("type");
                                    String charges = bankobject.getString("bankcharge");
                                    String branch = bankobject.getString("branch");
                                    String remarks = bankobject.getString("remark");
                                    model.setAccountNumber(bankobject.getString("accno"));
                                    model.setBankName(name);
                                    model.setIfsccode(ifscCode);
                                    model.setBankType(type);
                                    model.setCharges(charges);
                                    model.setBranch(branch);
                                    model.setRemarks(remarks);
                                    cdmBanks.add(model);
                                }
                            } else {
                                binding.cdmTab.setVisibility(View.GONE);
                            }

                            // Same parsing for the B2B group into b2bBanks.
                            if (bankObject.has("B2B")) {
                                JSONArray array = bankObject.getJSONArray("B2B");
                                for (int i = 0; i < array.length(); i++) {
                                    CommonListModel model = new CommonListModel();
                                    JSONObject bankobject = array.getJSONObject(i);
                                    String name = bankobject.getString("name");
                                    String ifscCode = bankobject.getString("ifsc");
                                    String type = bankobject.getString("type");
                                    String charges = bankobject.getString("bankcharge");
                                    String branch = bankobject.getString("branch");
                                    String remarks = bankobject.getString("remark");
                                    model.setAccountNumber(bankobject.getString("accno"));
                                    model.setBankName(name);
                                    model.setIfsccode(ifscCode);
                                    model.setBankType(type);
                                    model.setCharges(charges);
                                    model.setBranch(branch);
                                    model.setRemarks(remarks);
                                    b2bBanks.add(model);
                                }
                            } else {
                                binding.b2bTab.setVisibility(View.GONE);
                            }

                            // Same parsing for the IMPS group into impsBanks.
                            if (bankObject.has("IMPS")) {
                                JSONArray array = bankObject.getJSONArray("IMPS");
                                for (int i = 0; i < array.length(); i++) {
                                    CommonListModel model = new CommonListModel();
                                    JSONObject bankobject = array.getJSONObject(i);
                                    String name = bankobject.getString("name");
                                    String ifscCode = bankobject.getString("ifsc");
                                    String type = bankobject.getString("type");
                                    String charges = bankobject.getString("bankcharge");
                                    String branch = bankobject.getString("branch");
                                    String remarks = bankobject.getString("remark");
                                    model.setAccountNumber(bankobject.getString("accno"));
                                    model.setBankName(name);
                                    model.setIfsccode(ifscCode);
                                    model.setBankType(type);
                                    model.setCharges(charges);
                                    model.setBranch(branch);
                                    model.setRemarks(remarks);
                                    impsBanks.add(model);
                                }
                            } else {
                                binding.impsTab.setVisibility(View.GONE);
                            }

                            // Same parsing for the NEFT group into neftBanks.
                            if (bankObject.has("NEFT")) {
                                JSONArray array = bankObject.getJSONArray("NEFT");
                                for (int i = 0; i < array.length(); i++) {
                                    CommonListModel model = new CommonListModel();
                                    JSONObject bankobject = array.getJSONObject(i);
                                    String name = bankobject.getString("name");
                                    String ifscCode = bankobject.getString("ifsc");
                                    String type = bankobject.getString("type");
                                    String charges = bankobject.getString("bankcharge");
                                    String branch = bankobject.getString("branch");
                                    String remarks = bankobject.getString("remark");
                                    model.setAccountNumber(bankobject.getString("accno"));
                                    model.setBankName(name);
                                    model.setIfsccode(ifscCode);
                                    model.setBankType(type);
                                    model.setCharges(charges);
                                    model.setBranch(branch);
                                    model.setRemarks(remarks);
                                    neftBanks.add(model);
                                }
                            } else {
                                binding.neftTab.setVisibility(View.GONE);
                            }

                            // Same parsing for the RTGS group into rtgsBanks, the last of the six
                            // groups checked.
                            if (bankObject.has("RTGS")) {
                                JSONArray array = bankObject.getJSONArray("RTGS");
                                for (int i = 0; i < array.length(); i++) {
                                    CommonListModel model = new CommonListModel();
                                    JSONObject bankobject = array.getJSONObject(i);
                                    String name = bankobject.getString("name");
                                    String ifscCode = bankobject.getString("ifsc");
                                    String type = bankobject.getString("type");
                                    String charges = bankobject.getString("bankcharge");
                                    String branch = bankobject.getString("branch");
                                    String remarks = bankobject.getString("remark");
                                    model.setAccountNumber(bankobject.getString("accno"));
                                    model.setBankName(name);
                                    model.setIfsccode(ifscCode);
                                    model.setBankType(type);
                                    model.setCharges(charges);
                                    model.setBranch(branch);
                                    model.setRemarks(remarks);
                                    rtgsBanks.add(model);
                                }
                            } else {
                                binding.rtgsTab.setVisibility(View.GONE);
                            }

                            // Initialize adapter with Counter banks by default
                            adapter = new BankListAdapter2(requireContext(), counterBanks);
                            // The adapter starts on counterBanks whichever tabs are visible. If
                            // COUNTER was absent, the list starts empty until another tab is
                            // tapped.
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                            // Declares that item changes do not alter the RecyclerView's own size,
                            // so it can skip relaying itself out when items change.
                            binding.recyclerView.setHasFixedSize(true);
                            // From here the adapter field is non-null, which lets onClick and
                            // filterBanks run.
                            binding.recyclerView.setAdapter(adapter);

                        } else if (respCode.equals("2001")) {
                            // Code 2001 gets the login-redirect dialog with the server's message.
                            // The lists and adapter stay untouched.
                            DialogHelper2.showLoginRedirectDialog(requireContext(), requireActivity(), message);
                        } else {
                            // Any other response value shows the server message as it is, and the
                            // lists and adapter stay null.
                            DialogHelper2.showMessageDialog(requireActivity(), message);
                        }
                        // The return skips the generic error dialog below, which is reached only
                        // by non-2xx replies and by JSONException.
                        loadingDialog.dismiss();
                        return;
                    } catch (JSONException e) {
                        // There is no return here, so control falls through to the error dialog
                        // after the try block.
                        e.printStackTrace();
                    }
                }
                // Unsuccessful response or unparsable body
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same detach check as in onResponse, made before any dialog is shown.
                if (!isAdded()) {
                    loadingDialog.dismiss();
                    return;
                }
                // A network or conversion failure leaves the lists and adapter as they were before
                // the call.
                DialogHelper2.showErrorDialog(getActivity());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The fragment itself handles all six tab clicks, and onClick tells them apart by view
     * identity.
     */
    public final void setTabListeners() {
        binding.counterTab.setOnClickListener(this);
        binding.cdmTab.setOnClickListener(this);
        binding.b2bTab.setOnClickListener(this);
        binding.impsTab.setOnClickListener(this);
        binding.neftTab.setOnClickListener(this);
        binding.rtgsTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps before a successful load return here, so tab styling and selectedTab never change
        // while there is no data.
        if (adapter == null) {
            return;
        }
        // Each branch marks the tapped tab with one drawable and white text and resets the other
        // five to a shared drawable and text colour, so only the tapped tab looks selected.
        if (view == binding.counterTab) {
            binding.counterTab.setBackground(getContext().getResources().getDrawable(2131230977));
            binding.cdmTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.b2bTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.impsTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.neftTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.rtgsTab.setBackground(getContext().getResources().getDrawable(2131230974));

            // Only the selected tab uses R.color.white. The unselected colour is passed as a
            // numeric resource id.
            binding.counterTab.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.cdmTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.b2bTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.impsTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.neftTab.setTextColor(getContext().getResources().getColor(2131099697));
            // Order in this branch: selectedTab is set first, then clearing the field may run
            // filterBanks on the full counter list, then setItems hands over counterBanks itself.
            binding.rtgsTab.setTextColor(getContext().getResources().getColor(2131099697));
            // Update the tab selection
            selectedTab = TAB_COUNTER;
            // Clear search text when switching tabs
            binding.searchEditText.setText("");
            // Update adapter with Counter banks
            adapter.setItems(counterBanks);
        } else if (view == binding.cdmTab) {
            // The CDM branch sets selectedTab before clearing the field, as the counter branch
            // does, so any filter that clearing triggers already uses cdmBanks.
            binding.counterTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.cdmTab.setBackground(getContext().getResources().getDrawable(2131230977));
            binding.b2bTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.impsTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.neftTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.rtgsTab.setBackground(getContext().getResources().getDrawable(2131230974));

            binding.counterTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.cdmTab.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.b2bTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.impsTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.neftTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.rtgsTab.setTextColor(getContext().getResources().getColor(2131099697));
            // Update the tab selection
            selectedTab = TAB_CDM;
            // Clear search text when switching tabs
            binding.searchEditText.setText("");
            // Update adapter with CDM banks
            adapter.setItems(cdmBanks);
        } else if (view == binding.b2bTab) {
            // Here the field is cleared before selectedTab changes, so a filter triggered by
            // clearing runs on the previous tab's list. setItems(b2bBanks) at the end of the
            // branch replaces that result.
            binding.counterTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.cdmTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.b2bTab.setBackground(getContext().getResources().getDrawable(2131230977));
            binding.impsTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.neftTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.rtgsTab.setBackground(getContext().getResources().getDrawable(2131230974));

            binding.counterTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.cdmTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.b2bTab.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.impsTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.neftTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.rtgsTab.setTextColor(getContext().getResources().getColor(2131099697));
            // Clear search text when switching tabs
            binding.searchEditText.setText("");
            // Update the tab selection
            selectedTab = TAB_B2B;
            // Update adapter with B2B banks
            adapter.setItems(b2bBanks);
        } else if (view == binding.impsTab) {
            binding.counterTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.cdmTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.b2bTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.impsTab.setBackground(getContext().getResources().getDrawable(2131230977));
            binding.neftTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.rtgsTab.setBackground(getContext().getResources().getDrawable(2131230974));

            binding.counterTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.cdmTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.b2bTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.impsTab.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.neftTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.rtgsTab.setTextColor(getContext().getResources().getColor(2131099697));
            // Update the tab selection
            binding.searchEditText.setText("");
            // The field was cleared just above while the previous tab was still selected. The
            // setItems call below is what finally shows the IMPS list.
            selectedTab = TAB_IMPS;
            // Update adapter with IMPS banks
            adapter.setItems(impsBanks);
        } else if (view == binding.neftTab) {
            binding.counterTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.cdmTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.b2bTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.impsTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.neftTab.setBackground(getContext().getResources().getDrawable(2131230977));
            binding.rtgsTab.setBackground(getContext().getResources().getDrawable(2131230974));

            binding.counterTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.cdmTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.b2bTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.impsTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.neftTab.setTextColor(getContext().getResources().getColor(R.color.white));
            binding.rtgsTab.setTextColor(getContext().getResources().getColor(2131099697));
            // Update the tab selection
            binding.searchEditText.setText("");
            // As in the IMPS branch, clearing ran before selectedTab changed. setItems(neftBanks)
            // below sets the list that stays on screen.
            selectedTab = TAB_NEFT;
            // Update adapter with NEFT banks
            adapter.setItems(neftBanks);
        } else if (view == binding.rtgsTab) {
            // The RTGS branch sets selectedTab before clearing the field, so any filter from
            // clearing already works on rtgsBanks.
            binding.counterTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.cdmTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.b2bTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.impsTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.neftTab.setBackground(getContext().getResources().getDrawable(2131230974));
            binding.rtgsTab.setBackground(getContext().getResources().getDrawable(2131230977));

            binding.counterTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.cdmTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.b2bTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.impsTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.neftTab.setTextColor(getContext().getResources().getColor(2131099697));
            binding.rtgsTab.setTextColor(getContext().getResources().getColor(R.color.white));
            // Update the tab selection
            selectedTab = TAB_RTGS;
            // Clear search text when switching tabs
            binding.searchEditText.setText("");
            // Update adapter with RTGS banks
            adapter.setItems(rtgsBanks);
        }
    }
}
