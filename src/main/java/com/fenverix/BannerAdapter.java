/*
 * Feeds a ViewPager2 with banner images loaded by Picasso and makes the carousel feel endless by
 * doubling the banner list whenever the second-to-last page is bound. A tap on a page sends the
 * banner's type to handleClick. That method either shows a non-cancelable popup image dialog,
 * closed by a DismissListener, or starts the Webview activity with the banner's link.
 */
package com.fenverix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.business.fenverix.model.BannerModel;
import com.business.vidcom.settings.Webview;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    public ArrayList<BannerModel> banners;
    public Context context;
    public ViewPager2 viewPager;
    /**
     * Keeps the caller's list object itself, so the doubling in appendRunnable also grows that
     * list.
     */
    public BannerAdapter(ArrayList<BannerModel> banners, ViewPager2 viewPager, Context context) {
        this.banners = banners;
        this.viewPager = viewPager;
        this.context = context;
    }
    public class BannerViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
        return new BannerViewHolder(view);
    }
    /**
     * Types are matched case-insensitively; a type other than popup or link does nothing, and a
     * null type throws.
     */
    private void handleClick(String type, int position, View view) {
        if (type.equalsIgnoreCase("popup")) {
            String image = banners.get(position).getPopupimg();
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.dialogresult, null);

            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            alertDialog.setView(dialogLayout);
            // Not cancelable, so only the close image wired below can dismiss the dialog.
            alertDialog.setCancelable(false);
            alertDialog.show();

            ImageView imageView = dialogLayout.findViewById(R.id.imageView);
            ImageView btnnotNow = dialogLayout.findViewById(R.id.btnnotNow);
            Picasso.get().load(image).into(imageView);

            btnnotNow.setOnClickListener(new DismissListener(this, alertDialog));
        }
        if (type.equalsIgnoreCase("link")) {
            String link = banners.get(position).getLink();
            // Open the activity containing the WebView
            Intent intent = new Intent(context, Webview.class);
            intent.putExtra("URL", link);
            context.startActivity(intent);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        String image = banners.get(position).getImage();
        Picasso.get().load(image).into(holder.image);
        // Example: with 4 banners, binding position 2 posts the runnable, the list becomes 8, and
        // the next trigger is position 6; with one banner the target index is -1 and never
        // matches.
        if(position==banners.size()-2){
            // Posting defers the change past the current bind, since the adapter must not be
            // notified while RecyclerView is laying out.
            viewPager.post(appendRunnable);
        }
        String type = banners.get(position).getType();

        // Replaced on every bind, so a recycled view always acts on this bind's position and type.
        holder.itemView.setOnClickListener(view -> handleClick(type, position, view));
    }


    public final Runnable appendRunnable = new Runnable() {
        @Override
        public void run() {
            banners.addAll(banners);
            notifyDataSetChanged();
        }
    };

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
