/*
 * Holds the title and icon views of one search result row and handles taps on it. A tap looks up
 * the row's item in the adapter, passes it to the adapter's DataListener and reports the item's
 * code to AnalyticsManager.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    final SearchResultsAdapter adapter;

    public View itemView;
    public TextView titleText;
    public ImageView iconView;

    public SearchResultViewHolder(final SearchResultsAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        this.titleText = (TextView) itemView.findViewById(OvpViewIds.text_searchable);
        this.iconView = (ImageView) itemView.findViewById(OvpViewIds.image_search);
        // Set once when the holder is created. The item is looked up in the adapter at tap time
        // rather than captured here.
        this.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SubscribableItem item = adapter.getItem(e());
                adapter.listener.onDataReady(item);
                AnalyticsManager.searchSelection(item.getCode(), e(), 0);
            }
        });
    }
}
