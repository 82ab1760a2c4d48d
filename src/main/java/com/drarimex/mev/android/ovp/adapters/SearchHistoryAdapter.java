/*
 * Lists saved records in rows, each showing a name, an optional icon and a remove button. Records
 * are supplied from outside through setRecords. Pressing remove unsubscribes the topic when it is
 * subscribed, deletes the code from its preference category and drops the row from the list. It
 * then tells both this adapter and the owning PushNotificationsFragment to refresh.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.fragments.PushNotificationsFragment;
import com.drarimex.mev.android.ovp.services.SnsTopicManager;
import com.drarimex.mev.android.ovp.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is zero until setRecords is called. setRecords stores the given
     * list itself, so the remove button also changes the caller's list.
     */
    List<SubscribableItem> records = new ArrayList<SubscribableItem>();
    Context context;

    /**
     * Called back after each removal through onRefresh.
     */
    PushNotificationsFragment listener;

    public SearchHistoryAdapter(Context context, PushNotificationsFragment listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Package-private helper that the click handler uses to redraw after removing a row.
     */
    final void refresh() {
        notifyDataSetChanged();
    }

    public List<SubscribableItem> getRecords() {
        return records;
    }

    public void setRecords(List<SubscribableItem> list) {
        this.records = list;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SubscribableItem record = records.get(position);
        final String code = record.getCode();
        View viewLayout = convertView;

        if (viewLayout == null) {
            viewLayout = LayoutInflater.from(context).inflate(LayoutIds.push_notifications_used, parent, false);
        }

        TextView text = (TextView) viewLayout.findViewById(OvpViewIds.push_text_search);
        text.setText(record.getDisplayName());

        // A value of zero or less counts as no icon and clears the image, so a recycled row does
        // not keep the previous record's icon.
        if (record.getIconRes() > 0) {
            ImageView icon = (ImageView) viewLayout.findViewById(OvpViewIds.push_icon_search);
            icon.setImageResource(record.getIcon());
        } else {
            ImageView icon = (ImageView) viewLayout.findViewById(OvpViewIds.push_icon_search);
            icon.setImageDrawable(null);
        }

        viewLayout.findViewById(OvpViewIds.push_remove_search).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unsubscribes the topic only if it is currently subscribed, forgets the code in
                // its preference set, then drops the row and notifies this adapter and the
                // fragment. The captured position is current because the listener is set again
                // on every bind.
                if (record.isSubscribed(context)) {
                    SnsTopicManager.unsubscribeTopic(context, code);
                }
                AppPreferences.removeFromStringSet(context, code, record.getCategory());
                records.remove(position);
                refresh();
                listener.onRefresh();
            }
        });

        return viewLayout;
    }
}
