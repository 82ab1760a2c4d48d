/*
 * Shows searchable items in a RecyclerView, with the part of each name that matches the query in
 * bold. The constructor loads all items from DatabaseCache for the given races and noTeams flags
 * into filteredItems, sorted by display name ignoring case. The displayed list, items, starts
 * empty. getFilter wraps filteredItems in an AthleteFilter, and refresh redraws after the
 * displayed items change. Rows are bound from items, and taps reach the DataListener through
 * SearchResultViewHolder.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.activity.DataListener;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.views.data.AthleteFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter implements Filterable {

    private static final String TAG = SearchResultsAdapter.class.getSimpleName();

    // Current query string
    public String query;

    /**
     * Receives the tapped item; SearchResultViewHolder reads this field directly.
     */
    public DataListener listener;

    // Content list
    public List<SubscribableItem> items;


    // List of all items
    private List<SubscribableItem> filteredItems;

    private Context context;
    
    // Constructor with extras
    public SearchResultsAdapter(Context context, DataListener listener, boolean races) {
        // Delegates to the four-argument constructor with noTeams set to false.
        this(context, listener, races, false);
    }


    // Constructor with extras
    public SearchResultsAdapter(Context context, DataListener listener, boolean races, boolean noTeams) {
        this.context = context;
        this.items = new ArrayList<SubscribableItem>();
        this.filteredItems = new ArrayList<SubscribableItem>();
        this.filteredItems.addAll(DatabaseCache.getItems(races, noTeams));

        // Sorting once here means the full list handed to each filter is already in alphabetical
        // order, ignoring case.
        Collections.sort(this.filteredItems, new Comparator<SubscribableItem>() {
            @Override
            public int compare(SubscribableItem lhs, SubscribableItem rhs) {
                return lhs.getDisplayName().compareToIgnoreCase(rhs.getDisplayName());
            }
        });

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Create a new view holder
    public SearchResultViewHolder createResultViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.search_list_item, parent, false);
        return new SearchResultViewHolder(this, view);
    }

    // Highlight the query within the title
    public CharSequence highlightMatch(String query, String title) {
        CharSequence result = title;

        if (!AppUtils.isBlank(query)) {
            // The match is searched on lower-cased copies, and only the first occurrence is
            // bolded. Example: the query "an" in "Dan Smith" gives start 1 and end 3, which bolds
            // "an".
            int start = title.toLowerCase().indexOf(query.toLowerCase());
            if (start >= 0) {
                // Both ends are clamped to the title length, so setSpan is never given an index
                // past the end of the text.
                start = Math.min(start, title.length());
                int end = Math.min(start + query.length(), title.length());
                Spannable content = new SpannableString(title);
                // An empty state set matches every view state, so the single colour in colors
                // always applies.
                int[][] states = new int[][] { new int[] {} };
                int[] colors = new int[] { 0xFF000000 };
                ColorStateList colorList = new ColorStateList(states, colors);
                // A null family and a size of -1 leave the text's own font and size unchanged;
                // only the style and the colour change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorList, null);
                content.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result = content;
            }
        }
        return result;
    }

    // Bind title text
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchResultViewHolder) holder, position);
    }

    // Bind title text
    public void bindItem(SearchResultViewHolder holder, int position) {
        SubscribableItem result = getItem(position);
        String displayName = result.getDisplayName();

        // One-character queries are shown without highlighting.
        if (!AppUtils.isBlank(query) && query.length() > 1) {
            holder.titleText.setText(highlightMatch(query, displayName));
        } else {
            holder.titleText.setText(displayName);
        }

        // Only negative values clear the icon; zero and above are passed to setImageResource.
        if (result.getIconRes() >= 0)
            holder.iconView.setImageResource(result.getIconRes());
        else
            holder.iconView.setImageDrawable(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultViewHolder(parent, viewType);
    }


    public SubscribableItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Shows the items again after the filter replaced them.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call, and each one works over the full sorted list.
        return new AthleteFilter(this, filteredItems);
    }

}
