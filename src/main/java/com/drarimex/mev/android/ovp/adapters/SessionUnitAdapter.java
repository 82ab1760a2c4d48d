/*
 * Shows session units as rows with a title, a play icon and a background that marks the selected
 * row. In noSessions mode each row shows the fixed text "No Sessions available" with no icon;
 * otherwise the title comes from the unit's translated title. Units whose program id is "NONE" get
 * a fixed background colour and no icon. Other rows are coloured by whether they match
 * selectedPosition, and a premium icon is shown for content that has an entry when the app is not
 * premium.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;

public class SessionUnitAdapter extends ArrayAdapter {
    
    protected Context context;
    private ArrayList<PrintableElement> items;
    private boolean noSessions;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public SessionUnitAdapter(Context context, ArrayList<PrintableElement> items,boolean noSessions) {

        super(context, 0, items);
        this.context = context;
        this.noSessions=noSessions;
        this.items=items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition=selectedPosition;
        // Invalidating redraws every row, so the old selection loses its highlight and the new one
        // gains it.
        notifyDataSetInvalidated();
        
    }
    public boolean getNoSessions()
    {
        return noSessions;
    }


    public int getSelectedPosition() {
        return selectedPosition;
        
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View viewLayout = convertView;
        SessionUnitViewHolder holder;
        // Every item must be a UnitBean, or this cast fails.
        UnitBean item = (UnitBean) getItem(position);

        // Each row this adapter returns is tagged with a SessionUnitViewHolder, so any tagged
        // recycled row can be reused.
        if (viewLayout != null && viewLayout.getTag() != null) {
            
            holder = (SessionUnitViewHolder) viewLayout.getTag();
        }

        else {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            viewLayout = inflater.inflate(LayoutIds.sesion_unit_row, null);

            holder = new SessionUnitViewHolder(this, viewLayout);
        }

        if (noSessions)
        {
            holder.iconView.setVisibility(View.GONE);
        }

        if (noSessions)
        {
            holder.titleView.setText("No Sessions available");
        }
        else
        {

            if (!AppUtils.isBlank(item.getBaseItem().getTitleTranslation())) {
                holder.titleView.setText(item.getBaseItem().getTitleTranslation());
            } else {
                holder.titleView.setText("");
            }
        }

        // noSessions is checked first, so the program id is not read in that mode.
        if (!noSessions && item.getBaseItem().getProgramId().equals("NONE")) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#99999999"));

            holder.iconView.setVisibility(View.GONE);

        } else {

            // The premium icon replaces the default image only when the content has an entry and
            // the user is not premium.
            if (ContentUtils.hasEntry(item.getCode()) && !AppConfig.isPremium(context)) {
                holder.iconView.setImageResource(DrawableRes.ico_video_premium);
            }
            holder.iconView.setVisibility(noSessions ? View.GONE : View.VISIBLE);
            // Example: after setSelectedPosition(3), row 3 gets the magenta colour and every other
            // row gets the main_colortra background.
            if (selectedPosition == position) {
                holder.rowLayout.setBackgroundColor(context.getResources().getColor(ColorResources.magenta_color));
            } else {
                holder.rowLayout.setBackgroundResource(ColorResources.main_colortra);
            }

        }

        viewLayout.setTag(holder);
        return viewLayout;
    }

}
