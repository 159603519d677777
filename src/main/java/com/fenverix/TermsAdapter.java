/*
 * Holds a list of HTML strings and renders each one as the text of a plain TextView row that is
 * built in code, with no layout file.
 */
package com.fenverix;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows each HTML text of the list as one styled row (the video KYC terms).
 */
public class TermsAdapter extends RecyclerView.Adapter<TermsAdapter.TermsHolder> {

    private final Context context;
    private final List<String> terms;

    public TermsAdapter(Context context, List<String> terms) {
        this.context = context;
        this.terms = terms;
    }

    @NonNull
    @Override
    public TermsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // A view made in code has no layout params of its own, so these make the row full width
        // and as tall as its text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TermsHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull TermsHolder holder, int position) {
        // The HTML is parsed again on every bind, in legacy mode, which puts blank lines between
        // block elements such as paragraphs.
        holder.text.setText(Html.fromHtml(terms.get(position), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        return terms.size();
    }

    static class TermsHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TermsHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
