/*
 * Shows a list of strings in a RecyclerView, one inflated notification row per entry, with the
 * row's root taking the string as its text.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Shows the messages fetched from the server, one text per row. */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; edits to this list appear only after the adapter is notified.
     */
    public final ArrayList<String> messages;

    public MessageAdapter(ArrayList<String> messages) {
        this.messages = messages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemNotificationBinding.bind(holder.itemView).getRoot().setText(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
