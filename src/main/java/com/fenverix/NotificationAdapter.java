/*
 * Binds a list of notification items to RecyclerView rows, each row a single text view showing the
 * item's value. The adapter keeps the very list it was given, so whoever changes that list must
 * call the notify methods afterwards.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Shows the notifications stored in preferences, one text per row. */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<NotificationItem> notifications;

    public NotificationAdapter(ArrayList<NotificationItem> notifications) {
        this.notifications = notifications;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the row is inflated without
        // attaching because RecyclerView adds it itself.
        return new RecyclerView.ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemNotificationBinding.bind(holder.itemView).getRoot().setText(notifications.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
