/*
 * Shows a list of entries in a RecyclerView and filters them by a case-insensitive substring match
 * on their titles. The full list stays in items, while visibleItems holds what is actually bound
 * to rows. ItemFilter builds a new list from items, then publishResults swaps it into visibleItems
 * and refreshes every row. A row tap passes that entry's id, title and code to the listener.
 */
package com.fenverix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetix.ubercms_bc_sdk.R;

import java.util.ArrayList;
import java.util.List;

public class FilterableListAdapter extends RecyclerView.Adapter<FilterableListAdapter.ItemViewHolder> {
    /**
     * The unfiltered source; filtering always reads from here, so hidden entries come back when
     * the query is cleared.
     */
    public final ArrayList<ListEntry> items;
    /**
     * Adapter positions index this list, and it starts as the same list object as items.
     */
    public ArrayList<ListEntry> visibleItems;
    public final Context context;
    public final ItemFilter filter = new ItemFilter();
    public ItemClickListener listener;

    public FilterableListAdapter(Context context, ArrayList<ListEntry> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.visibleItems = items; // Initially show all items
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);

        return new ItemViewHolder(view);
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so RecyclerView only asks for positions that exist in
        // visibleItems.
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Alternate row background colours
        if(position%2==0){
            // Both branches set a colour because recycled holders keep their old background;
            // position 0 is grey and position 1 is white, counted in the filtered list.
            holder.container.setBackgroundResource(R.color.grey);
        }else{
            holder.container.setBackgroundResource(R.color.white);
        }

        final ListEntry entry = visibleItems.get(position);
        holder.title.setText(entry.getTitle());

        // Set on every bind so a recycled holder reports the entry at its current position, not
        // one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String entryId = entry.getId();
                final String entryName = entry.getTitle();
                final String entryCode = entry.getCode();
                listener.onItemClick(entryId, entryName, entryCode);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.linear);
        }
    }

    public class ItemFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both sides makes the match case-insensitive; "ban" matches "Banana".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<ListEntry> list = items;
            int count = list.size();
            // Sized to the full list, which is the most entries a match can return.
            final ArrayList<ListEntry> nList = new ArrayList<>(count);

            // An empty query skips the loop and returns items itself as the result.
            if(!filterString.equals("")){

                String filterableString;
                for (ListEntry entry : list) {
                    if(!filterString.equals("")){
                        filterableString=entry.getTitle();
                        // Entries with a null title are left out of any non-empty search.
                        if(filterableString!=null){
                            if(filterableString.toLowerCase().contains(filterString)){
                                nList.add(entry);
                            }
                        }

                    }else{
                        nList.add(entry);
                    }
                }

                results.values = nList;
                count=nList.size();
            }else{
                results.values = items;
                count=items.size();
            }
            results.count = count;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread, and the value is either nList or items, both
            // ArrayLists.
            visibleItems = (ArrayList<ListEntry>) results.values;
            // A full refresh is used because filtering can add or remove entries at any position.
            notifyDataSetChanged();
        }
    }
}
