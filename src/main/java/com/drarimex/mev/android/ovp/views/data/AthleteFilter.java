/*
 * Narrows a search adapter's list of subscribable items to those matching the typed text.
 * performFiltering records the query on the adapter and builds the matching list through
 * DatabaseCache. publishResults then swaps that list into the adapter's visible items and
 * refreshes it, so the adapter shows the last published result.
 */
package com.drarimex.mev.android.ovp.views.data;

import android.widget.Filter;

import com.drarimex.mev.android.ovp.adapters.SearchResultsAdapter;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;

public class AthleteFilter extends Filter {

    private final SearchResultsAdapter adapter;
    private final List<SubscribableItem> items;
    private List<SubscribableItem> filteredItems;

    public AthleteFilter(SearchResultsAdapter adapter, List<SubscribableItem> items) {
        this.adapter = adapter;
        this.items = items;
        this.filteredItems = new ArrayList<SubscribableItem>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filteredItems.clear();
        // The raw constraint is stored on the adapter before filtering, and it must be non-null
        // because toString is called on it.
        adapter.query = constraint.toString();
        final FilterResults results = new FilterResults();
        filteredItems = DatabaseCache.filterEpisodes(constraint.toString(),
                items);
        results.values = filteredItems;
        results.count = filteredItems.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults newItems) {
        adapter.items.clear();
        // The adapter's existing list is cleared and refilled in place rather than replaced, so
        // anything holding adapter.items sees the new contents.
        adapter.items.addAll((List) newItems.values);
        adapter.refresh();
    }
}
