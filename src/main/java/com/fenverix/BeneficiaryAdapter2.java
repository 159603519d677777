package com.fenverix;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.BeneModel;

import java.util.ArrayList;

/**
 * The rows of BeneficiaryFragment's list: each beneficiary with its remitter, an amount to pay and
 * a remove action, told to the listener.
 */
public class BeneficiaryAdapter2 extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> {

    public ArrayList<BeneModel> beneficiaries;
    public BeneficiaryActionListener listener;

    public BeneficiaryAdapter2(ArrayList<BeneModel> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public void setActionListener(BeneficiaryActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BeneficiaryAdapter.BeneficiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BeneficiaryAdapter.BeneficiaryViewHolder(ItemBeneficiaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BeneficiaryAdapter.BeneficiaryViewHolder holder, int position) {
        BeneModel bene = beneficiaries.get(position);
        holder.binding.beneNameText.setText(bene.getBeneName());
        holder.binding.accountNoText.setText(bene.getAccountNo());
        holder.binding.bankNameText.setText(bene.getBankName());
        holder.binding.ifscText.setText(bene.getIfsc());
        holder.binding.verifiedView.setVisibility("1".equals(bene.getIsVerified()) ? View.VISIBLE : View.GONE);
        holder.binding.unverifiedView.setVisibility("1".equals(bene.getIsVerified()) ? View.GONE : View.VISIBLE);
        holder.binding.transferButton.setVisibility(View.GONE);
        holder.binding.amountInput.setText("");
        holder.binding.amountInput.setError(null);
        holder.binding.payButton.setOnClickListener(v -> {
            String amount = holder.binding.amountInput.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                holder.binding.amountInput.setError("Required");
                return;
            }
            listener.onTransferClicked(amount, bene.getBeneName(), bene.getAccountNo(), bene.getBeneId(), bene.getIfsc(),
                    bene.getBankId(), bene.getMobile(), bene.getRemitterName(), bene.getRemId());
        });
        holder.binding.removeButton.setOnClickListener(v -> listener.onRemoveClicked(bene.getBeneName(), bene.getBankId(),
                bene.getAccountNo(), bene.getIfsc(), bene.getBeneId(), bene.getRemId()));
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }
}
