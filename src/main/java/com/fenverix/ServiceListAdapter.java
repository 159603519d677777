/*
 * Shows ReliPayServicesModel items as name and image rows and reports choices to a
 * ServiceClickListener. A tap reports onServiceFailure for the row. A long press opens a popup
 * beside the row: the stkPush option reports onServiceSuccess and the pin option reports
 * onServiceFailure, and either one closes the popup. The handlers call the listener directly, so
 * setListener must run before any row is touched.
 */
package com.fenverix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.business.vidcom.R;
import com.business.fenverix.model.ReliPayServicesModel;

import java.util.ArrayList;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder> {
    /**
     * Held by reference; getItemCount reads its current size on each call.
     */
    public ArrayList<ReliPayServicesModel> services;
    public Context context;
    /**
     * Stays null until setListener is called.
     */
    public ServiceClickListener listener;
    public Activity activity;

    public ServiceListAdapter(ArrayList<ReliPayServicesModel> services, Context context, Activity activity) {
        this.services = services;
        this.context = context;
        this.activity = activity;
    }

    /**
     * The popup is placed from the row's screen position, 10 px left and 150 px up; a row at (40,
     * 900) puts it at (30, 750).
     */
    private boolean showPopupMenu(ServiceViewHolder holder, int position, View anchorView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the root view for layout parameters but not attached to it; PopupWindow
        // hosts it.
        View popupView = inflater.inflate(R.layout.layout_popup_2, (ViewGroup) holder.binding.serviceImage.getRootView(), false);
        int[] location = new int[2];
        holder.itemView.getLocationOnScreen(location);
        // The last argument makes the popup focusable, so it takes touches while open; outside
        // touches also dismiss it.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - 10, location[1] - 150);

        LinearLayout stkPush = popupView.findViewById(R.id.stkPush);
        LinearLayout pin = popupView.findViewById(R.id.pin);

        TextView stkPush2 = popupView.findViewById(R.id.text1);
        // Overwrites the label of the text1 view with "Pin".
        stkPush2.setText("Pin");

        // position is the one captured at bind time, used to pick the service reported to the
        // listener.
        stkPush.setOnClickListener(view -> ServiceListAdapter.this.onPopupFirstAction(position, popupWindow, view));
        pin.setOnClickListener(view -> ServiceListAdapter.this.onPopupSecondAction(position, popupWindow, view));

        return true;
    }

    private void onPopupSecondAction(int position, PopupWindow popupWindow, View view) {
        listener.onServiceFailure(services.get(position));
        popupWindow.dismiss();
    }

    private void onPopupFirstAction(int position, PopupWindow popupWindow, View view) {
        listener.onServiceSuccess(services.get(position));
        popupWindow.dismiss();
    }

    /**
     * A plain tap reports the same callback as the popup's pin option.
     */
    private void onItemClick(int position, View view) {
        listener.onServiceFailure(services.get(position));
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServiceItemBinding binding = ServiceItemBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        return new ServiceViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        holder.binding.serviceName.setText(services.get(position).getServiceName());
        holder.binding.serviceImage.setImageResource(services.get(position).getServiceImage());
        holder.itemView.setOnLongClickListener(view -> {
            showPopupMenu(holder, position, view);
            return true;
        });

        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    public void setListener(ServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the row binding so binds reach its views directly.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public ServiceItemBinding binding;

        public ServiceViewHolder(ServiceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
