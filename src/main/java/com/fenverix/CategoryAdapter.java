/*
 * Shows a list of BbpsCategoryModel entries in a RecyclerView, one inflated row per entry with a
 * title and an icon loaded through Glide. Tapping a row sends its category and image URL to the
 * StringArrayListener registered with setListener.
 */
package com.fenverix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.business.fenverix.model.BbpsCategoryModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {


    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ItemRowBinding binding;

        public CategoryViewHolder(ItemRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ArrayList<BbpsCategoryModel> categories;

    public CategoryAdapter(ArrayList<BbpsCategoryModel> categories) {
        this.categories = categories;
    }

    public StringArrayListener listener;

    /**
     * Builds a two-element array from the entry at the clicked position, category first and image
     * URL second. setListener must have been called before any row is tapped.
     */
    private void onItemClicked(int position, View view) {
        String title = categories.get(position).getCategory();
        String imageUrl = categories.get(position).getImage();
        String[] response = {title, imageUrl};
        listener.onSelected(response);
    }

    public void setListener(StringArrayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {


        String title = categories.get(position).getCategory();
        String imageUrl = categories.get(position).getImage();
        // An image value equal to the text "null", in any letter case, skips loading and leaves
        // the icon view as it is.
        if (!imageUrl.equalsIgnoreCase("null"))
            Glide.with(holder.binding.icon)
                    .load(imageUrl)
                    .into(holder.binding.icon);
        holder.binding.title.setText(title);
        // The click handler keeps the position this row was bound with.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));


    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRowBinding binding = ItemRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoryViewHolder(binding);
    }
}
