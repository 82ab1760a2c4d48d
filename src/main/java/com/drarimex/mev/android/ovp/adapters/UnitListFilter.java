/*
 * Filters unit tree nodes by a typed query and hands the result to UnitFragment.showFilteredUnits.
 * For each node it builds one search text from the item name (looked up by picture or photo URL),
 * the parent id and the sport name. A node is kept when that text contains the query, ignoring
 * case, and a blank query returns a copy of all nodes. Android's Filter runs the search on a
 * worker thread and delivers the result on the UI thread.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.widget.Filter;

import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.fragments.UnitFragment;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

import java.util.ArrayList;
import java.util.List;

public class UnitListFilter extends Filter {

    private final UnitFragment fragment;
    private final List<UnitTreeNode> items;
    private List<UnitTreeNode> filtered;

    public UnitListFilter(UnitFragment fragment, List<UnitTreeNode> items) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.filtered = new ArrayList<UnitTreeNode>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filtered.clear();
        final FilterResults results = new FilterResults();
        String filterString = constraint.toString();
        if (filterString != null) {
            filterString = filterString.toUpperCase();
        }

        filtered = new ArrayList<UnitTreeNode>();
        if (!AppUtils.isBlank(constraint.toString())) {

            if (items.size() > 0) {

                for (UnitTreeNode unitTreeNode : items) {
                    String textToSearch = "";
                    // Every node's value must be a UnitBean, or this cast fails.
                    UnitBean unit = (UnitBean) unitTreeNode.getValue();

                    SportItem item;
                    // The sport comes from getSport when the unit has an item, and from
                    // getBaseSport otherwise.
                    if (unit.getItem() != null) {
                        item = unit.getSport();
                    } else {
                        item = unit.getBaseSport();
                    }
                    ContentItem contentItem = null;
                    if (unit != null) {
                        contentItem = unit.getBaseItem();
                    }
                    // The picture URL takes precedence over the photo URL, so only one of them
                    // feeds the name lookup.
                    if (!AppUtils.isBlank(contentItem.getPictureUrl())) {
                        textToSearch += DatabaseCache.getItemName(contentItem.getPictureUrl());

                    } else if (!AppUtils.isBlank(contentItem.getPhotoUrl())) {
                        textToSearch += DatabaseCache.getItemName(contentItem.getPhotoUrl());
                    }

                    if (!AppUtils.isBlank(contentItem.getParentId())) {
                        textToSearch += " " + contentItem.getParentId();
                    }

                    if (item != null) {
                        textToSearch += " " + item.getName();
                    }
                    // Example: the name "Pool A", parent id "H1" and sport "Swimming" give "Pool A
                    // H1 Swimming". The query "swim" becomes "SWIM", which matches.
                    if (textToSearch != null && textToSearch.toUpperCase().contains(filterString)) {
                        filtered.add(unitTreeNode);
                    }

                }
            }

        } else {

            // A copy, so the list handed to the fragment and items stay separate objects.
            filtered = new ArrayList<UnitTreeNode>(items);

        }

        results.values = filtered;
        results.count = filtered.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        fragment.showFilteredUnits((List<UnitTreeNode>) results.values);
    }
}
