/*
 * Adapts a list of cmsD facilities to a RecyclerView. Each row is the platform's one-line text
 * item showing property name and city joined by a comma, and a tap reports the row's position to
 * the listener set through setOnItemClickListener.
 */
package com.fenverix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.cmsD;

import java.util.List;

/**
 * The facilities of the agent looked up for a cash drop, one row each (property name and city);
 * a tap tells the listener the row's position.
 */
public class AgentListAdapter extends RecyclerView.Adapter<AgentListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Stored as the reference passed in. A null list is allowed and shows as empty through
     * getItemCount.
     */
    public final List<cmsD> facilities;
    public OnItemClickListener listener;

    public AgentListAdapter(Context context, List<cmsD> facilities) {
        this.facilities = facilities;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, so the cast holds and the row view is the
        // text itself.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        cmsD facility = facilities.get(position);
        // A null name or city prints as "null", because string concatenation converts it.
        holder.text.setText(facility.getProperty_name() + ", " + facility.getProperty_city());
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than fixed at bind, so it stays right
                // after items move. It is RecyclerView.NO_POSITION (-1) if the row was removed
                // before the tap.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return facilities == null ? 0 : facilities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
