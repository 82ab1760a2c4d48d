/*
 * Holds the widgets of one medal-table row, found once by id, so MedalsByNocAdapter can rebind
 * them without repeated lookups.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpViewIds;

public class NocViewHolder extends RecyclerView.ViewHolder {

    public ImageView flag;
    public TextView rank;
    public TextView nocName;
    public TextView goldCount;
    public TextView silverCount;
    public TextView bronzeCount;
    public TextView totalCount;
    final MedalsByNocAdapter adapter;
    /**
     * The adapter toggles bottomLayout and upLayout to mark the user's row and the row after it;
     * on recycled rows they are always set again.
     */
    public LinearLayout bottomLayout, myLayout, upLayout;


    /**
     * Set to the row's country code on every bind.
     */
    public String nocCode;

    /**
     * The whole row view, which carries the click listener that opens the country's medal details.
     */
    public View rowView;

    public NocViewHolder(MedalsByNocAdapter adapter, View itemView) {

        super(itemView);

        this.adapter = adapter;
        this.rowView = itemView;
        this.rank = (TextView) itemView.findViewById(OvpViewIds.rank);
        this.nocName = (TextView) itemView.findViewById(OvpViewIds.txtNoc);
        this.goldCount = (TextView) itemView.findViewById(OvpViewIds.txtGold);
        this.silverCount = (TextView) itemView.findViewById(OvpViewIds.txtSilver);
        this.bronzeCount = (TextView) itemView.findViewById(OvpViewIds.txtBronze);
        this.totalCount = (TextView) itemView.findViewById(OvpViewIds.txtTotal);
        this.flag = (ImageView) itemView.findViewById(OvpViewIds.imgflag);
        this.bottomLayout = (LinearLayout) itemView.findViewById(OvpViewIds.linearBottom);
        this.upLayout = (LinearLayout) itemView.findViewById(OvpViewIds.linearUp);
        this.myLayout = (LinearLayout) itemView.findViewById(OvpViewIds.mylinear);

    }

}
