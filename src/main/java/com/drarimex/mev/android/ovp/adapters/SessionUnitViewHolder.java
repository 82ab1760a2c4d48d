/*
 * Caches the title, icon and row layout of one session row, looked up once when the row is
 * inflated, so SessionUnitAdapter can rebind a recycled row without searching the view tree again.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class SessionUnitViewHolder {
    
    final SessionUnitAdapter adapter;

    TextView titleView;
    ImageView iconView;
    RelativeLayout rowLayout;
    
    public SessionUnitViewHolder(final SessionUnitAdapter Adapter,  View item) {
        
        adapter=Adapter;
        
        titleView = (TextView) item.findViewById(OvpViewIds.textview1_sesion);
        iconView = (ImageView) item.findViewById(OvpViewIds.icon_layout_play_sesion);
        rowLayout = (RelativeLayout) item.findViewById(OvpViewIds.first_lay);
        
    }

}
