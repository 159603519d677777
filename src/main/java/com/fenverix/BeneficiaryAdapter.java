/*
 * Lists saved beneficiaries as view-bound rows and forwards each row action to a
 * BeneficiaryActionListener given through setListener. onBindViewHolder fills in the name,
 * account, bank and IFSC, then uses the verified and status flags to choose which controls appear.
 * Taps on remove, transfer, the unverified badge and pay each go through a private handler. That
 * handler reads the row's fields from the list and calls a different listener method. The pay path
 * also checks the amount field and clears it.
 */
package com.fenverix;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.BeneModel;

import java.util.ArrayList;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> {

    public ArrayList<BeneModel> beneficiaries;
    public BeneficiaryActionListener listener;

    public BeneficiaryAdapter(ArrayList<BeneModel> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public static class BeneficiaryViewHolder extends RecyclerView.ViewHolder {

        public ItemBeneficiaryBinding binding;

        public BeneficiaryViewHolder(@NonNull ItemBeneficiaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public BeneficiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBeneficiaryBinding binding = ItemBeneficiaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BeneficiaryViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    private void onRemoveClick(int position, View view) {
        String id = beneficiaries.get(position).getBeneId();
        listener.onDeleteClick(id);
    }

    /**
     * Takes name, account, IFSC, bank name and bank id as captured at bind time, but reads the id
     * from the list at tap time, and reports them all through onActivateClick.
     */
    private void onTransferClick(int position, String beneName, String accountNo, String ifsc, String bankName, String bankId, View view) {
        String beneId = beneficiaries.get(position).getBeneId();
        listener.onActivateClick(beneId,beneName,accountNo,ifsc,bankName,bankId);

    }

    /**
     * Reached by tapping the unverified badge; every field is reread from the list and passed to
     * onTransferClick, with the bank id placed ahead of the bank type.
     */
    private void onDetailsClick(int position, View view) {

        String beneName = beneficiaries.get(position).getBeneName();
        String accountNo = beneficiaries.get(position).getAccountNo();
        String ifscCode = beneficiaries.get(position).getIfsc();
        String bankType = beneficiaries.get(position).getBankType();
        String bankId = beneficiaries.get(position).getBankId();
        String beneId = beneficiaries.get(position).getBeneId();
        listener.onTransferClick(beneName,accountNo,ifscCode,bankId,bankType,beneId);

    }

    /**
     * The amount is trimmed before the emptiness check, so input of only spaces counts as empty
     * and gets the Required error and focus instead of a listener call. Example: " 250 " is sent
     * as "250", with the two unused arguments as empty strings, and the field is then cleared.
     */
    private void onPayClick(int position, BeneficiaryViewHolder holder, View view) {
        String beneName = beneficiaries.get(position).getBeneName();
        String acno = beneficiaries.get(position).getAccountNo();
        String bankAccountId = beneficiaries.get(position).getBeneId();
        String bankName = beneficiaries.get(position).getBankName();
        String ifsc_code = beneficiaries.get(position).getIfsc();
        String bankId = beneficiaries.get(position).getBankId();

        if (!TextUtils.isEmpty(holder.binding.amountInput.getText().toString().trim())) {
            String amount = holder.binding.amountInput.getText().toString().trim();
            listener.onPayClick(amount, beneName, acno, bankAccountId, ifsc_code, bankName, "", "", bankId);
            holder.binding.amountInput.setText("");
        } else {
            holder.binding.amountInput.setError("Required");
            holder.binding.amountInput.requestFocus();

        }
    }

    @Override
    public void onBindViewHolder(@NonNull BeneficiaryViewHolder holder, int position) {

        String beneName = beneficiaries.get(position).getBeneName();
        String verifyStatus = beneficiaries.get(position).getIsVerified();
        String statusVisibility= beneficiaries.get(position).getStatus();
        String acno = beneficiaries.get(position).getAccountNo();
        String bankName = beneficiaries.get(position).getBankName();
        String bankId = beneficiaries.get(position).getBankId();
        String ifsc_code = beneficiaries.get(position).getIfsc();

        holder.binding.beneNameText.setText(beneName);
        holder.binding.accountNoText.setText(acno);
        holder.binding.bankNameText.setText(bankName);
        holder.binding.ifscText.setText(ifsc_code);

        // Only the string "1" counts as verified; any other value shows the unverified badge,
        // whose tap leads to onDetailsClick, and a null value throws.
        if (verifyStatus.equalsIgnoreCase("1")) {
            holder.binding.verifiedView.setVisibility(View.VISIBLE);
            holder.binding.unverifiedView.setVisibility(View.GONE);
        } else {
            holder.binding.verifiedView.setVisibility(View.GONE);
            holder.binding.unverifiedView.setVisibility(View.VISIBLE);
        }
        // Each branch sets every control's visibility and enabled state, because a recycled holder
        // keeps whatever the previous row left. Status 1 shows remove plus amount entry and pay;
        // anything else shows only the transfer button.
        if (statusVisibility.equalsIgnoreCase("1")) {
            //remove button will come
            holder.binding.removeButton.setVisibility(View.VISIBLE);
            holder.binding.transferButton.setVisibility(View.GONE);

            //amount layout will come
            holder.binding.amountInput.setClickable(true);
            holder.binding.amountInput.setEnabled(true);
            holder.binding.payButton.setClickable(true);
            holder.binding.payButton.setEnabled(true);
            holder.binding.amountInput.setVisibility(View.VISIBLE);
            holder.binding.payButton.setVisibility(View.VISIBLE);
        } else {
            holder.binding.removeButton.setVisibility(View.GONE);
            holder.binding.transferButton.setVisibility(View.VISIBLE);
            holder.binding.amountInput.setClickable(false);
            holder.binding.amountInput.setEnabled(false);
            holder.binding.payButton.setClickable(false);
            holder.binding.payButton.setEnabled(false);
            holder.binding.amountInput.setVisibility(View.GONE);
            holder.binding.payButton.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind and capture this bind's position; the handlers read
        // the list at that index when tapped.
        holder.binding.removeButton.setOnClickListener(view -> onRemoveClick(position,view));
        holder.binding.transferButton.setOnClickListener(view -> onTransferClick(position, beneName, acno, ifsc_code, bankName,bankId,view));
        holder.binding.unverifiedView.setOnClickListener(view -> onDetailsClick(position, view));
        holder.binding.payButton.setOnClickListener(view -> onPayClick(position,holder,view));
    }

    /**
     * Must be called before any row can be tapped, because every handler calls the listener
     * without a null check.
     */
    public void setListener(BeneficiaryActionListener listener) {
        this.listener = listener;
    }
}
