/*
 * Spinner adapter for venues that shows each ParentOrderItem's code. The venue the device is
 * connected to gets a translated marker after its name. The closed spinner and its drop-down list
 * share createRowView but use different row layouts.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class VenueComboAdapter extends ArrayAdapter<ParentOrderItem> {

    public VenueComboAdapter(Context context, int textViewResourceId, List<ParentOrderItem> objects, boolean showFlags) {
        super(context, textViewResourceId, objects);
    }

    /**
     * Builds one row from layoutId and shows the item's code in the text_venue view.
     */
    public View createRowView(int position, View convertView, ViewGroup parent, int layoutId) {

        ParentOrderItem item = getItem(position);
        // A blank code is never marked as connected. With code "V1" and AppConfig.getVenue() also
        // "V1", the row reads "V1" followed by the translated VENUE.CONNECTED text.
        String text = item.getCode();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        convertView = inflater.inflate(layoutId, parent, false);

        TextView tv = (TextView) convertView.findViewById(OvpViewIds.text_venue);

        // The venue the device is connected to gets a marker after its name
        tv.setText(AppUtils.isBlank(item.getCode()) || !item.getCode().equals(AppConfig.getVenue()) ? text : text + " " + DatabaseCache.translate("VENUE.CONNECTED", OvpStringIds.venue_connected, getContext()));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent, LayoutIds.venue_combo_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent, LayoutIds.venue_combo_item_closed);
    }
}
