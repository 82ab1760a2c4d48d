/*
 * Shows the medal details of one country as a list: each row gives the medallist's name, a short
 * date, the event name and video and biography buttons, plus medal and sport artwork on 10-inch
 * tablets. setData copies the incoming items and decides whether the adapter is in placeholder
 * mode. The empty flag it sets then picks the view type, the layout inflated in createHolder and
 * which branch bindHolder takes. Names, event names, sports and translations are looked up in
 * DatabaseCache during each bind. The context must be a MainDrawerActivity that also implements
 * FragmentHost, because click handlers cast it to both.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.database.data.DetailItem;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.BiographyTabsFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MedalDetailAdapter extends RecyclerView.Adapter {

    /**
     * Formats the day and short month name in the default locale; bindHolder then strips any dots
     * the locale's abbreviated month carries.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");

    private List<DetailItem> medals;
    Context context;
    /**
     * True when setData received no items, or when the first item's schedule is "empty"; the
     * adapter then shows placeholder rows only.
     */
    private boolean empty = false;


    private static final String TAG = MedalDetailAdapter.class.getSimpleName();




    /**
     * medals must exist before setData runs, because setData clears it first. The caller's list is
     * copied into this one, so later changes to the caller's list do not reach the adapter.
     */
    public MedalDetailAdapter(Context context, List<DetailItem> medals) {

        this.context = context;
        this.medals = new ArrayList<DetailItem>();
        setData(medals);
    }

    @Override
    public int getItemCount() {

        return medals.size();
    }

    public Object getItem(int position) {

        return medals.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Every row shares one type, 0 for details or 1 for placeholders, so RecyclerView never
        // reuses a detail holder for a placeholder row after the flag changes.
        return empty ? 1 : 0;
    }

    /**
     * The layout depends on the empty flag at the moment the row is created. Placeholder rows and
     * detail rows use separate view types.
     */
    public ScheduleViewHolder2 createHolder(ViewGroup parent, int viewType) {

        View view = empty ?
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.empty_row, parent, false) :
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.medals_by_noc_detail_item, parent, false);
        return new ScheduleViewHolder2(this, view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        bindHolder((ScheduleViewHolder2) holder, position);

    }

    public void bindHolder(final ScheduleViewHolder2 holder, int position) {


        if (!empty) {
            final DetailItem item = (DetailItem) getItem(position);

            String name = "-";

            // The item's website value is the key for the medallist record; the row shows "-" when
            // there is no key, no record or no description.
            if (item.getWebsite() != null && DatabaseCache.getItem(item.getWebsite()) != null) {

                ListingItem private_item = DatabaseCache.getItem(item.getWebsite());

                if (private_item != null) {
                    if (private_item.getDescription() != null) {
                        name = DatabaseCache.getItem(item.getWebsite()).getDescription();
                    }
                }
            }

            holder.competitorText.setText(name);

            String xDate = "-";

            // The title holds an ISO date-time. If parsing or formatting throws, the error is
            // logged and the row keeps "-".
            if (!AppUtils.isBlank(item.getTitle())) {

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateUtils.parseIsoDateTime(item.getTitle()));

                    xDate = dateFormat.format(calendar.getTime());

                    xDate = xDate.replace(".", "");
                } catch (Exception e) {
                    Log.e(TAG, "ERROR DATE PARSER", e);
                }
            }

            holder.dateText.setText(xDate);

            // Holders are recycled, so the old event name is cleared first; otherwise a row whose
            // phone is null or has no lookup would show a previous row's text.
            holder.unitText.setText("");
            if (item.getPhone() != null) {
                String unitName = DatabaseCache.getEpisodeDescription(item.getPhone());
                if (unitName != null){holder.unitText.setText(unitName);}
            }
            // With an address, rows the user can't access get ContentUtils' click listener and
            // accessible rows open the counter for that address; without one the listener is
            // removed so a recycled row stops responding.
            if (!AppUtils.isBlank(item.getAddress())) {

                if (!ContentUtils.canAccess(item.getAddress(), context)) {

                    holder.unitText.setOnClickListener(ContentUtils.createClickListener(context, (MainDrawerActivity) context, item.getAddress()));

                } else {


                    holder.unitText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppConfig.openCounter(new CounterItem(item.getAddress()), context);

                        }
                    });


                }
            } else {
                holder.unitText.setOnClickListener(null);
            }


            // The video button uses the same access split. A locked address shows the premium
            // icon, an open one the plain icon, and no address shows the plain icon with the
            // button disabled. setEnabled(true) must be called again because a recycled holder may
            // have been disabled.
            if (!AppUtils.isBlank(item.getAddress())) {


                if (!ContentUtils.canAccess(item.getAddress(), context)) {
                    Drawable premiumVideo = context.getResources().getDrawable(DrawableRes.ico_video_premium);
                    holder.fullVideoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, premiumVideo, null);
                    holder.fullVideoButton.setOnClickListener(ContentUtils.createClickListener(context, (MainDrawerActivity) context, item.getAddress()));


                } else {
                    Drawable video = context.getResources().getDrawable(DrawableRes.ico_video);
                    holder.fullVideoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, video, null);
                    holder.fullVideoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppConfig.openCounter(new CounterItem(item.getAddress()), context);

                        }
                    });


                }
                holder.fullVideoButton.setEnabled(true);
            } else {


                Drawable video = context.getResources().getDrawable(DrawableRes.ico_video);
                holder.fullVideoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, video, null);
                holder.fullVideoButton.setOnClickListener(null);

                holder.fullVideoButton.setEnabled(false);

            }

            if (!AppUtils.isTablet10(context)) {
            }

            // The biography button and the name both open the biography for the website code;
            // openAthleteFragment ignores codes missing from the item map.
            holder.bioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAthleteFragment(item.getWebsite());

                }
            });
            holder.competitorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAthleteFragment(item.getWebsite());

                }
            });

            if (AppUtils.isTablet10(context)) {
                // getSchedule must be non-null here. A schedule of "ME_GOLD" becomes "GOLD", which
                // is translated for the label and also picks the medal image.
                final String med = item.getSchedule().contains("ME_") ? item.getSchedule().replace("ME_", "") : item.getSchedule();
                String translatedName = DatabaseCache.translate(med, -1, context);


                // Shows the raw phone value first; it is replaced by the sport name only when the
                // sport lookup below succeeds.
                holder.sportText.setText(item.getPhone());
                holder.medalTypeText.setText(translatedName);

                switch (med) {

                    case "GOLD":
                        holder.medalImage.setImageResource(DrawableRes.pic_gold_medal);

                        break;
                    case "SILVER":
                        holder.medalImage.setImageResource(DrawableRes.pic_silver_medal);

                        break;

                    case "BRONZE":
                        holder.medalImage.setImageResource(DrawableRes.pic_bronze_medal);

                        break;


                }

                final String sport;
                if (item.getPhone() == null) {
                    sport = "";

                } else {
                    // The first two characters of phone are the sport key, so a non-null phone
                    // must be at least two characters long.
                    sport = item.getPhone().substring(0, 2);
                }

                if (!AppUtils.isBlank(sport)) {
                    final SportItem sportItem = DatabaseCache.getSubcategory(sport);

                    if (sportItem != null) {

                        holder.sportText.setText(sportItem.getSportName());

                        // The drawable is looked up by name from the lower-cased sport code, e.g.
                        // code "ABC" gives "sport_small_blue_abc". A result of 0 or less means no
                        // such resource, and the image is cleared.
                        String drawableName = "sport_small_blue_" + sportItem.getSportCode().toLowerCase();
                        int resId = AppUtils.findResourceId(context, drawableName, DrawableRes.class);
                        if (resId > 0) {
                            holder.sportImage.setImageResource(resId);
                        } else {
                            holder.sportImage.setImageDrawable(null);
                        }
                    }
                }
                DatabaseCache.setTranslatedText(holder.fullVideoButton, "MEDALS_MYCOUNTRY.FULL_VIDEO");
                DatabaseCache.setTranslatedText(holder.bioButton, "MEDALS_MYCOUNTRY.BIO");

            }

        } else {

            // Placeholder rows only show the no-medals message.
            holder.emptyText.setText(OvpStringIds.no_medals_available);
        }


    }


    /**
     * Replaces the contents and recomputes the empty flag. An empty input becomes one blank
     * DetailItem, so getItemCount returns 1 and a single placeholder row is shown. A non-empty
     * input whose first schedule is "empty" keeps all its items, and every one of them binds as a
     * placeholder.
     */
    public void setData(List<DetailItem> data) {
        this.medals.clear();


        this.medals.addAll(data);
        // get(0) runs only when the list is non-empty, because of the short-circuit ||.
        empty = this.medals.isEmpty() || "empty".equals(this.medals.get(0).getSchedule());
        if (empty) {

            if (this.medals.isEmpty()) {

                this.medals.add(new DetailItem());
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Shows the biography fragment with the code under "athCode" only when DatabaseCache's item
     * map holds that code; otherwise the click does nothing.
     */
    private void openAthleteFragment(String athCode) {

        BackableFragment f = new BiographyTabsFragment();


        Bundle args = new Bundle();

        if (DatabaseCache.getItemMap().containsKey(athCode)) {
            args.putString("athCode", athCode);
            f.setArguments(args);
            ((FragmentHost) context).showFragment(f);
        }

    }


}
