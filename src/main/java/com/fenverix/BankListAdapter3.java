/*
 * Binds a list of CommonListModel rows into a RecyclerView, using the fragmentName given at
 * construction to pick which model fields fill the title and what a row tap reports. Taps go to
 * the BankListCallback set through setListener as operator, bank, counter-deposit,
 * settlement-account or biller selections, each carrying the row's values. Rows bound under any
 * other fragmentName show the bank field, get no tap handler and call onDefaultItemBound while
 * binding. Every row's background alternates by position.
 */
package com.fenverix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.CommonListModel;
import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;

public class BankListAdapter3 extends RecyclerView.Adapter<BankListAdapter3.ViewHolder> {
    /**
     * Held by reference, not copied; setItems swaps it and getItemCount reads its size, so it must
     * not be null.
     */
    public ArrayList<CommonListModel> items;
    /**
     * Matched case-insensitively in onBindViewHolder, so "bbps" selects the same branch as "BBPS";
     * a name matching no branch falls to the default branch.
     */
    public String fragmentName;
    public Context context;
    /**
     * Stays null until setListener is called, and every tap handler and the default branch call
     * through it, so setListener must run before rows are bound or tapped.
     */
    public BankListCallback listener;

    public BankListAdapter3(ArrayList<CommonListModel> arrayList, String str, Context context) {
        this.items = arrayList;
        this.fragmentName = str;
        this.context = context;
    }

    /**
     * Replaces the list reference and asks for a full rebind, since no per-item change positions
     * are worked out.
     */
    public void setItems(ArrayList<CommonListModel> arrayList) {
        this.items = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommonListModel item = this.items.get(position);

        if (this.fragmentName.equalsIgnoreCase("FragmentPrepaid")) {
            final String operatorname = item.getOperatorName();
            String operatorId = item.getId();
            holder.titleText.setText(operatorname);

            // Name and id are captured at bind time, so a tap reports the values the row held when
            // it was bound.
            holder.itemView.setOnClickListener(v -> {
                listener.onOperatorSelected(operatorname, operatorId);
            });
        } else if (this.fragmentName.equalsIgnoreCase("AddBeneFragment")) {
            final String bankName = item.getBankName();
            final String bankCode = item.getBankCode();
            final String ifsc = item.getIfsc();
            holder.titleText.setText(bankName);
            // The AddBeneFragment and AddBankSettlementFragment branches behave the same way: both
            // report bank name, code and IFSC through onBankSelected.
            holder.itemView.setOnClickListener(view -> forwardOnBankItemClick(bankName, bankCode, ifsc, view));
        } else if (this.fragmentName.equalsIgnoreCase("AddBankSettlementFragment")) {
            final String bankName = item.getBankName();
            final String bankCode = item.getBankCode();
            final String ifsc = item.getIfsc();
            holder.titleText.setText(bankName);
            holder.itemView.setOnClickListener(view -> forwardOnBankItemClick(bankName, bankCode, ifsc, view));
        } else if (this.fragmentName.equalsIgnoreCase("settlement")) {
            final String id = item.getId();
            final String userid = item.getUserid();
            final String bank1 = item.getBank();
            final String payeeName = item.getPayeename();
            final String accountNo = item.getAccountno();
            final String ifscCode = item.getIfsccode();
            final String dateAdded = item.getDateadded();
            final String verified = item.getVerified();
            final String status = item.getStatus();
            final String transferType = item.getTransfertype();
            final String bankResponse = item.getBank_response();
            final String passbook = item.getPassbook();
            final String remarks = item.getRemarks();
            holder.titleText.setText(bank1);
            // Only this branch builds a separate listener object, handing it this adapter and the
            // thirteen captured values.
            holder.itemView.setOnClickListener(new SettlementClickListener(this, id, userid, bank1, payeeName, accountNo, ifscCode, dateAdded, verified, status, transferType, bankResponse, passbook, remarks));
            // Only the settlement branch shows the payee and account-number block.
            holder.detailsLayout.setVisibility(View.VISIBLE);
            holder.payeeName.setText(payeeName);
            holder.accountNumber.setText(accountNo);
        } else if (this.fragmentName.equalsIgnoreCase("CounterDeposit")) {
            final String bankName = item.getBankName();
            final String template = item.getTemplate();
            final String isSlip = item.getIsSlip();
            final String bankCode = item.getBankCode();
            final String branch = item.getBranch();
            holder.titleText.setText(bankName);
            holder.itemView.setOnClickListener(view -> forwardOnCounterDepositClick(bankName, template, isSlip, bankCode, branch, view));
        } else if (this.fragmentName.equalsIgnoreCase("BBPS")) {
            holder.titleText.setText(item.getName());
            holder.itemView.setOnClickListener(view -> {
                // Unlike the other branches, the model is read from items at tap time using the
                // bound position, so it comes from whatever list is current when tapped.
                listener.onBillerSelected(items.get(position));
            });
        } else {
            holder.titleText.setText(item.getBank());
            // Runs on every bind of such a row, so it fires again each time a row is rebound, for
            // example after scrolling back into view.
            listener.onDefaultItemBound();
        }

        // Holders are recycled, so odd rows clear the background explicitly; otherwise a holder
        // last bound at position 2 (white) would stay white when reused for position 3.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        } else {
            holder.itemView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(BankListCallback listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LinearLayout detailsLayout;
        public TextView payeeName;
        public TextView accountNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            payeeName = (TextView) itemView.findViewById(R.id.tvPayeeName);
            accountNumber = (TextView) itemView.findViewById(R.id.tvACNumber);
            titleText = (TextView) itemView.findViewById(R.id.tvBankName);
            detailsLayout = (LinearLayout) itemView.findViewById(R.id.rlBeneficiaryDetails);
        }
    }


    /**
     * Relays the row's bank name, code and IFSC, in that order, to onBankSelected.
     */
    private void forwardOnBankItemClick(String str, String str2, String str3, View view) {
        listener.onBankSelected(str, str2, str3);
    }

    private void forwardOnCounterDepositClick(String str, String str2, String str3, String str4, String str5, View view) {
        listener.onCounterDepositBankSelected(str, str2, str3, str4, str5);
    }

    private void forwardOnSettlementClick(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, View view) {
        listener.onSettlementAccountSelected(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13);
    }

    /**
     * Static entry that lets code holding an adapter reach the private settlement forwarder; the
     * adapter argument decides whose listener gets the call.
     */
    public static void dispatchSettlementClick(BankListAdapter3 adapter, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, View view) {
        adapter.forwardOnSettlementClick(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, view);
    }
}
