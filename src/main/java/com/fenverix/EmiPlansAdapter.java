/*
 * RecyclerView adapter that lists EMI plan models, showing each plan's amount and day count and
 * reporting a tapped row's plan to a SelectionListener. The list given to the constructor is
 * stored by reference, so the row count and every bind read that same list.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.MatmEmiPlansModel;

import java.util.ArrayList;

public class EmiPlansAdapter extends RecyclerView.Adapter<EmiPlansAdapter.EmiPlanViewHolder> {

    public ArrayList<MatmEmiPlansModel> plans;
    public SelectionListener listener;

    public EmiPlansAdapter(ArrayList<MatmEmiPlansModel> data) {
        this.plans = data;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public EmiPlansAdapter.EmiPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself once the
        // holder is returned.
        EmiPlanItemBinding binding = EmiPlanItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EmiPlansAdapter.EmiPlanViewHolder(binding);
    }

    @SuppressLint("")
    @Override
    public void onBindViewHolder(EmiPlansAdapter.EmiPlanViewHolder holder, int position) {

        String month = plans.get(position).getDay();
        String intrest = plans.get(position).getAmount();
        holder.binding.amountText.setText("" + intrest);
        // The day value gets a Days suffix, so a plan whose getDay is 30 shows as 30 Days.
        holder.binding.dayText.setText(month + " Days");
        holder.binding.container.setOnClickListener(v -> onPlanClicked(position, v));
    }

    private void onPlanClicked(int position, View v) {
        // setListener must have been called before any row is tapped, because the listener is used
        // directly; the second argument is always an empty string.
        listener.onSelected(plans.get(position), "");
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public static class EmiPlanViewHolder extends RecyclerView.ViewHolder {

        public EmiPlanItemBinding binding;

        public EmiPlanViewHolder(EmiPlanItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
