/*
 * Shows a list of videomodel items, one bound row each with its name and category. Rows are
 * inflated from the adapter's context. Each bind sets a new click handler, so a recycled row opens
 * the link of the video it now shows, not the one it showed before.
 */
package com.fenverix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.business.fenverix.model.videomodel;

import java.util.ArrayList;

/**
 * The rows of the video list: name and category of each video; a tap opens its link.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    public Context context;
    public Activity activity;
    public ArrayList<videomodel> videos;

    public VideoAdapter(Context context, Activity activity, ArrayList<videomodel> videos) {
        this.context = context;
        this.activity = activity;
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This uses the stored context rather than the parent's, so the row takes the theme of
        // that context.
        return new VideoViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        videomodel video = videos.get(position);
        holder.binding.videoName.setText(video.getName());
        holder.binding.videoCategory.setText(video.getCategory());
        // A tap starts ACTION_VIEW on getLinkcode parsed as a URI, through the stored activity,
        // and the system picks the app that opens it.
        holder.itemView.setOnClickListener(v ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getLinkcode()))));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ItemVideoBinding binding;

        public VideoViewHolder(ItemVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
