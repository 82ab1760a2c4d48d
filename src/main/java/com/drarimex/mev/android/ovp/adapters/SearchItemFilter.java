/*
 * Filters program entries by a typed query for a ContactsAdapter. performFiltering builds a new
 * list of the entries whose title or subtitle contains the query, ignoring case, or copies the
 * whole source when the query is blank. publishResults hands that list to the adapter's
 * updateDisplayed. Android's Filter runs performFiltering on a worker thread and publishResults on
 * the UI thread.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.widget.Filter;

import com.drarimex.mev.android.ovp.database.data.ProgramInfo;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchItemFilter extends Filter {

    private final ContactsAdapter adapter;
    private final List<ProgramInfo> source;
    private List<ProgramInfo> filtered;

    public SearchItemFilter(ContactsAdapter adapter, List<ProgramInfo> source) {
        super();
        this.adapter = adapter;
        this.source = source;
        this.filtered = new ArrayList<ProgramInfo>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filtered.clear();
        final FilterResults results = new FilterResults();
        String filterString = constraint.toString();
        if (filterString != null) {
            // Upper-casing both sides makes the match case-insensitive. For example, the query
            // "cup" becomes "CUP" and matches the title "World Cup".
            filterString = filterString.toUpperCase();
        }

        filtered = new ArrayList<ProgramInfo>();
        if (!AppUtils.isBlank(constraint.toString())) {

            if (source.size() > 0) {

                for (ProgramInfo itemLeague : source) {

                    if (itemLeague.getTitle() != null) {
                        // The title is checked first and the subtitle only when the title does not
                        // match, so an entry is added at most once.
                        if (itemLeague.getTitle().toUpperCase().contains(filterString)) {
                            filtered.add(itemLeague);
                        } else if (itemLeague.getSubtitle() != null && itemLeague.getSubtitle().toUpperCase().contains(filterString)) {
                            filtered.add(itemLeague);
                        }

                    } else if (itemLeague.getSubtitle() != null) {
                        if (itemLeague.getSubtitle().toUpperCase().contains(filterString)) {
                            filtered.add(itemLeague);
                        }

                    }
                }
            }

        } else {

            // A copy, so later changes to the displayed list do not touch the source.
            filtered = new ArrayList<ProgramInfo>(source);

        }

        results.values = filtered;
        results.count = filtered.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.updateDisplayed((List<ProgramInfo>) results.values);
    }
}
