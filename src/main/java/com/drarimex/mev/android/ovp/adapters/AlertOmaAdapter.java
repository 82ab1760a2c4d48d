/*
 * Lists OMA alerts in a RecyclerView and opens an alert's detail when its row is tapped. Each row
 * shows the formatted date, the edition link and the message. Its background shows whether the
 * alert has a URL. A tap passes the alert's fields as arguments to a new AlertDetailFragment. The
 * host activity must implement FragmentHost.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.adapters.items.AlertOMA;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.Date;
import java.util.List;

/**
 * Adapter for the OMA alerts listing.
 */
public class AlertOmaAdapter extends RecyclerView.Adapter {

    /** Logging tag */
    private static final String TAG = AlertOmaAdapter.class.getSimpleName();

    /**
     * The caller's list object itself; setAlerts empties and refills this same list, so the caller
     * sees those changes too.
     */
    private List<PrintableElement> alerts;

    private Context context;

    public AlertOmaAdapter(Context context, List<PrintableElement> alerts) {
        this.context = context;
        this.alerts = alerts;
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    public AlertOmaViewHolder createAlertHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.alert_oma_item, parent, false);
        AlertOmaViewHolder holder = new AlertOmaViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlertOmaViewHolder holder = (AlertOmaViewHolder) viewHolder;
        bindAlert(holder, position);
    }

    public void bindAlert(AlertOmaViewHolder holder, int position) {
        // Every element is cast to AlertOMA, so the list must hold only AlertOMA items.
        final AlertOMA alert = (AlertOMA) this.alerts.get(position);
        
        //show date
        Date d  = DateUtils.parseIsoDateTime(alert.getDate());
        // An ISO timestamp such as 14:30 on 5 August prints as "05 Aug | 14:30".
        String date = DateUtils.formatDate(d, "dd MMM | HH:mm");
        holder.date.setText(date);
        
        //Show edition
        String edition = "";
        // The counter view shows the link only when it has non-whitespace text; otherwise it is
        // cleared, so a recycled row never keeps a previous alert's value.
        if(!AppUtils.isBlank(alert.getLink()) && alert.getLink().trim().length() > 0){
        	edition = alert.getLink();
        }    
        holder.counter.setText(edition);
        
        //Show noticia text
        holder.text.setText(alert.getMessage());
        
        // The same flag decides the row background below and the "flash" argument of the detail
        // fragment.
        final boolean hasUrl = alert.hasUrl();
     
        //Open the alert detail on click
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(final View v) {
                BackableFragment fragment = new AlertDetailFragment();
                Bundle args = new Bundle();
                // The title is passed as the alert id that AlertDetailFragment uses to build its
                // download URL.
                args.putString("id", alert.getTitle());
                args.putString("cats", alert.getDescription());
                args.putBoolean("flash", hasUrl);
                args.putString("edition", alert.getLink());
                fragment.setArguments(args);
                ((FragmentHost) v.getContext()).showFragment(fragment);
            }
        });
        
        // Both branches set a background, so a recycled row always matches its current alert.
        if (hasUrl) {
            holder.root.setBackgroundResource(DrawableRes.oma_background_live);
        } else {
            holder.root.setBackgroundResource(DrawableRes.oma_background_seleccionado);
        }
        

    }

    /**
     * Replaces the contents in place and redraws every row.
     */
    public void setAlerts(List<AlertOMA> alerts) {
        this.alerts.clear();
        this.alerts.addAll(alerts);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlertHolder(parent, viewType);
    }
}
