/*
 * Lists one medal-table row per country, sorted by gold rank, total rank or population rank. The
 * user's own country from AppPreferences is placed first and highlighted. sortBy orders the shared
 * items list in place and stores sortMode, and bindHolder reads sortMode to choose which rank to
 * print. userRowFirst carries state from binding row 0 to binding row 1, which shows a separator
 * layout under the user's row. Tapping a row opens MedalsByCountryFragment with that country's
 * counts and ranks.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.Medal;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.MedalsByCountryFragment;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MedalsByNocAdapter extends RecyclerView.Adapter {

    private List<Medal> items;
    /**
     * 0 sorts and ranks by gold, 1 by total and 2 by population; any other value leaves the order
     * unchanged and bindHolder prints position+1 as the rank.
     */
    private Integer sortMode = 0;
    String userNoc = "";
    private Context context;
    /**
     * Set to true once row 0 is bound as the user's row and checked when row 1 is bound; it is
     * reset only in setData, when the preference returns null.
     */
    private Boolean userRowFirst = false;

    public MedalsByNocAdapter(Context context, List<Medal> items, int sortMode) {
        this.context = context;
        // The field has no initializer, so this always creates the list here.
        if(this.items == null) this.items = new ArrayList<Medal>();
        this.items.clear();
        this.userNoc = AppPreferences.getCountry(context);
        if(this.userNoc == null) this.userNoc = "";

        this.items.addAll(items);
        sortBy(Integer.valueOf(sortMode));

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        return createHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        bindHolder((NocViewHolder) holder, position);
    }

    public List<Medal> getItems() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public NocViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.medals_by_noc_list_item, parent, false);
        return new NocViewHolder(this, view);
    }

    public void bindHolder(final NocViewHolder holder, int position) {


        final Medal item = (Medal) getItem(position);
        // getNoc must be non-null, since it is upper-cased before any null check. The display name
        // found here is shown on tablets at the end of the bind.
        String idNoc = DatabaseCache.getCategoryName(item.getNoc().toUpperCase());
        // Framed medal backgrounds appear only for countries with a category record on devices
        // that are not 10-inch tablets. Resource 0 removes the background, so a recycled row drops
        // its frames.
        if((item.getNoc() != null && DatabaseCache.getCategory(item.getNoc().toUpperCase()) != null)&& !AppUtils.isTablet10(context)){
            holder.goldCount.setBackgroundResource(DrawableRes.bck_frame_medal_gold);
            holder.silverCount.setBackgroundResource(DrawableRes.bck_frame_medal_silver);
            holder.bronzeCount.setBackgroundResource(DrawableRes.bck_frame_medal_bronze);
        }else{
            holder.goldCount.setBackgroundResource(0);
            holder.silverCount.setBackgroundResource(0);
            holder.bronzeCount.setBackgroundResource(0);
        }

        // Row 0 gets the highlight colour and the bottom layout when it is the user's country.
        // Other rows alternate by position: for example, 2 is light gray and 3 is dark gray.
        if(position == 0 && !AppUtils.isBlank(userNoc) && userNoc.equalsIgnoreCase(item.getNoc())){

            holder.rank.setBackgroundColor(context.getResources().getColor(ColorResources.main_colortra));
            holder.totalCount.setBackgroundColor(context.getResources().getColor(ColorResources.main_colortra));
            holder.nocName.setBackgroundColor(context.getResources().getColor(ColorResources.main_colortra));
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.upLayout.setVisibility(View.GONE);
            userRowFirst = true;

        }else if(position % 2 == 0){

            holder.bottomLayout.setVisibility(View.GONE);
            holder.upLayout.setVisibility(View.GONE);
            holder.rank.setBackgroundColor(context.getResources().getColor(ColorResources.lighter_graytra));
            holder.totalCount.setBackgroundColor(context.getResources().getColor(ColorResources.lighter_graytra));
            holder.nocName.setBackgroundColor(context.getResources().getColor(ColorResources.lighter_graytra));


        }else{

            holder.rank.setBackgroundColor(context.getResources().getColor(ColorResources.darker_graytra));
            holder.nocName.setBackgroundColor(context.getResources().getColor(ColorResources.darker_graytra));
            holder.totalCount.setBackgroundColor(context.getResources().getColor(ColorResources.darker_graytra));
            holder.bottomLayout.setVisibility(View.GONE);
            holder.upLayout.setVisibility(View.GONE);

            // The row right after a highlighted user row shows the up layout instead.
            if(userRowFirst && position == 1 && !AppUtils.isBlank(userNoc) && userNoc.equalsIgnoreCase(((Medal)getItem(0)).getNoc())){

                holder.bottomLayout.setVisibility(View.GONE);
                holder.upLayout.setVisibility(View.VISIBLE);

            }

        }



        // A zero count shows as blank unless AppConfig.isGigyaEnabled() is true. For example, gold
        // 0 with the flag off prints "", while gold 0 with the flag on prints "0".
        if(item.getGold() > 0 || AppConfig.isGigyaEnabled()){

            holder.goldCount.setText(Integer.toString(item.getGold()));

        }else holder.goldCount.setText("");

        if(item.getSilver() > 0 || AppConfig.isGigyaEnabled()){

            holder.silverCount.setText(Integer.toString(item.getSilver()));

        }else holder.silverCount.setText("");

        if(item.getBronze() > 0 || AppConfig.isGigyaEnabled()){

            holder.bronzeCount.setText(Integer.toString(item.getBronze()));

        }else holder.bronzeCount.setText("");

        if(item.getTotal() > 0 || AppConfig.isGigyaEnabled()){

            holder.totalCount.setText(Integer.toString(item.getTotal()));

        }else holder.totalCount.setText("");
        // The printed rank is the stored rank that matches sortMode, not the row's position, so
        // tied countries can share a number.
        String ran = Integer.toString(position+1);
        switch (sortMode){
            case 0:

                ran = Integer.toString(item.getRankGold());

                break;
            case 1:

                ran = Integer.toString(item.getRankTotal());

                break;
            case 2:

                ran = Integer.toString(item.getRankPopulation());

                break;
        }
        holder.rank.setText(ran);
        holder.nocCode = item.getNoc();


        // The country code goes in as both "idNoc" and "textNoc", and the fragment is shown
        // through the view's context, which must implement FragmentHost.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BackableFragment f = new MedalsByCountryFragment();
                Bundle args = new Bundle();
                args.putString("idNoc", item.getNoc());
                args.putString("textNoc", item.getNoc());
                args.putInt("textGold", item.getGold());
                args.putInt("textSilver", item.getSilver());
                args.putInt("textBronze", item.getBronze());
                args.putInt("textTotal", item.getTotal());
                args.putInt("rankGold", item.getRankGold());
                args.putInt("rankTotal", item.getRankTotal());
                args.putInt("rankPopu", item.getRankPopulation());

                f.setArguments(args);

                AnalyticsManager.medalUsed("MEDALS", item.getNoc());
                ((FragmentHost) v.getContext()).showFragment(f);

            }
        });
        // The flag drawable is found by the name AppConfig gives for the code. A missing resource
        // falls back to the transparent placeholder, so a recycled row never keeps another
        // country's flag.
        String imgNoc= AppConfig.getNocName(item.getNoc());

        int resId = AppUtils.findResourceId(context, imgNoc, DrawableRes.class);
        if (resId > 0) {

            holder.flag.setImageResource(resId);

        } else {

            holder.flag.setImageResource(DrawableRes.noc_small_transparent);

        }
        // Tablets show the display name looked up above, and phones show the raw country code.
        holder.nocName.setText(AppUtils.isTablet(context) ? idNoc : item.getNoc());
    }

    // The user's own NOC always sorts first, the rest by the selected rank.
    public void sortBy(Integer sortMode) {

        switch (sortMode) {

            case 0: {
                // Sorts the adapter's own list in place; ranks are Integer objects compared
                // ascending, so rank 1 comes before rank 3.
                Collections.sort(getItems(), new Comparator<Medal>() {

                    @Override
                    public int compare(Medal lhs, Medal rhs) {


                        if (lhs.getNoc().equals(userNoc))
                            return -1;

                        if (rhs.getNoc().equals(userNoc))
                            return 1;


                        return lhs.getRankGold().compareTo(rhs.getRankGold());
                    }

                });

                break;

            }
            case 1: {

                Collections.sort(getItems(), new Comparator<Medal>() {

                    @Override
                    public int compare(Medal lhs, Medal rhs) {

                        if (lhs.getNoc().equals(userNoc))
                            return -1;
                        if (rhs.getNoc().equals(userNoc))
                            return 1;
                        return lhs.getRankTotal().compareTo(rhs.getRankTotal());
                    }

                });


                break;
            }
            case 2: {

                Collections.sort(getItems(), new Comparator<Medal>() {

                    @Override
                    public int compare(Medal lhs, Medal rhs) {
                        if (lhs.getNoc().equals(userNoc))
                            return -1;
                        if (rhs.getNoc().equals(userNoc))
                            return 1;
                        return lhs.getRankPopulation().compareTo(rhs.getRankPopulation());
                    }

                });


                break;
            }
        }
        // Stored after sorting so that the next bind prints the rank column that matches the new
        // order.
        this.sortMode = sortMode;
        notifyDataSetChanged();
    }

    /**
     * The user's country is reloaded only while it is blank, so a preference change made after it
     * was set is not picked up here. The new data is re-sorted with the current sortMode.
     */
    public void setData(List<Medal> data) {
        items.clear();
        if (AppUtils.isBlank(userNoc)) {
            this.userNoc = AppPreferences.getCountry(context);
            if(this.userNoc == null) {

                this.userNoc = "";
                this.userRowFirst = false;
            }
        }
        items.addAll(data);

        sortBy(sortMode);
        notifyDataSetChanged();
    }

}
