/*
 * Shows one athlete, identified only by its code, as a widget card of the home grid. createHolder
 * finds the card's views once per inflated layout, bindView looks the athlete up in DatabaseCache
 * on each bind and fills those views, and matches tells whether an existing holder can be reused.
 * The code is the whole state, so everything else is read from the cache at bind time.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.BiographyTabsFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.io.Serializable;

/**
 * A home widget that shows one athlete (the ID of a BIO element): photo, name and country. A tap
 * opens the athlete's biography.
 */
public class BiosWidgetView implements PrintableElement, Serializable {

    /**
     * Athlete code: the key of the cache lookup, the photo URL, the biography arguments and the
     * item id.
     */
    private final String athleteCode;

    public BiosWidgetView(String athleteCode) {
        this.athleteCode = athleteCode;
    }

    public String getAthleteCode() {
        return athleteCode;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.bios_widget_view;
    }

    @Override
    public Object createHolder(View view) {
        // The generic footer holder is reused: container is the clickable card, icon the photo,
        // caption the name, frame the flag, subtitle the country name and label the footer text.
        FooterWidgetHolder holder = new FooterWidgetHolder();
        holder.container = (LinearLayout) view.findViewById(OvpViewIds.biosWidget);
        holder.icon = (ImageView) view.findViewById(OvpViewIds.biosWidget_athlete_image);
        holder.caption = (TextView) view.findViewById(OvpViewIds.biosWidget_athlete_info_name);
        holder.frame = (ImageView) view.findViewById(OvpViewIds.biosWidget_athlete_info_noc_img);
        holder.subtitle = (TextView) view.findViewById(OvpViewIds.biosWidget_athlete_info_noc_name);
        holder.label = (TextView) view.findViewById(OvpViewIds.biosWidget_footer_name);
        return holder;
    }

    @Override
    public void bindView(Object holder, final Context context, final Object listener,
            int columnCount, Integer position, int viewType) {
        FooterWidgetHolder bioHolder = (FooterWidgetHolder) holder;
        // Looked up on every bind; null when the code is not in the cache, which the steps below
        // handle.
        ListingItem athlete = DatabaseCache.getItem(athleteCode);

        bioHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics is recorded only when the listener given to bindView is a
                // BackableFragment, using that fragment's key.
                if (listener instanceof BackableFragment) {
                    AnalyticsManager.startPlayScreen(((BackableFragment) listener).getKey(), athleteCode, null);
                }
                // The clicked view's context must be a FragmentHost; any other context makes the
                // cast below throw a ClassCastException.
                BackableFragment fragment = new BiographyTabsFragment();
                Bundle args = new Bundle();
                args.putString("athCode", athleteCode);
                fragment.setArguments(args);
                ((FragmentHost) v.getContext()).showFragment(fragment);
            }
        });

        // An athlete missing from the cache shows its code.
        bioHolder.caption.setText(athlete != null ? athlete.getDesc() : athleteCode);
        String noc = athlete != null ? athlete.getNoc() : null;
        // A blank country, including one of an athlete missing from the cache, clears the country
        // name and shows the transparent flag.
        if (AppUtils.isBlank(noc)) {
            bioHolder.subtitle.setText("");
            bioHolder.frame.setImageResource(DrawableRes.noc_small_transparent);
        } else {
            bioHolder.subtitle.setText(DatabaseCache.getCategoryName(noc.toUpperCase()));
            // The flag drawable is found by the resource name AppConfig derives from the country;
            // a result of 0 or less falls back to the transparent flag.
            int flag = AppUtils.findResourceId(context, AppConfig.getNocName(noc), DrawableRes.class);
            bioHolder.frame.setImageResource(flag > 0 ? flag : DrawableRes.noc_small_transparent);
        }
        // The photo URL comes from the athlete code alone, so it is requested even when the cache
        // has no entry.
        ImageLoader.loadImageWithPlaceholder(context, AppConfig.getImageUrlForName(athleteCode), bioHolder.icon);
        bioHolder.label.setText(DatabaseCache.translate("BIO.BIOGRAPHY", OvpStringIds.biography, context));
    }

    @Override
    public boolean matches(Object holder) {
        // Exact class comparison: a subclass of FooterWidgetHolder does not match, and null never
        // does.
        return holder != null && FooterWidgetHolder.class.equals(holder.getClass());
    }

    @Override
    public long getItemId() {
        // Built from the class name plus the code, so the same athlete always yields the same id.
        return (getClass().getName() + athleteCode).hashCode();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written; it is the one value a reader needs to rebuild the widget.
        dest.writeString(athleteCode);
    }
}
