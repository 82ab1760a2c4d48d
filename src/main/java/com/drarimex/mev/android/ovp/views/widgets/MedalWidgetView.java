/*
 * Shows the top medals for the country stored in AppPreferences as a list widget. The constructor
 * loads the medals through MedalDao. createHolder collects the widget's views into a
 * MedalViewHolder. bindView then wires the click that opens MedalsTabsFragment, sizes the grid,
 * picks the frame by screen width and attaches a MedalsAdapter. The medal count also feeds the
 * item id.
 */
package com.drarimex.mev.android.ovp.views.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.MedalsAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.MedalDao;
import com.drarimex.mev.android.ovp.database.data.Medal;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.MedalsTabsFragment;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedalWidgetView implements PrintableElement, Serializable {

    /**
     * loadMedals replaces this list as a whole, so the initial empty list is overwritten in the
     * constructor; its size decides the grid columns and the item id.
     */
    List<Medal> medals = new ArrayList<>();

    /**
     * Runs the MedalDao lookup on whichever thread constructs the widget.
     */
    public MedalWidgetView() {
        loadMedals();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.medals_widget_view;
    }

    @Override
    public Object createHolder(View view) {
        MedalViewHolder holder = new MedalViewHolder();
        holder.grid = (GridView) view.findViewById(OvpViewIds.medals_gridview);
        holder.title = (TextView) view.findViewById(OvpViewIds.text_title);
        holder.frame = (ImageView) view.findViewById(OvpViewIds.img_frame_medals);
        holder.container = (LinearLayout) view.findViewById(OvpViewIds.medal_widget_parent_layout);
        return holder;
    }

    /**
     * position is unboxed for position - 1, so a null position throws NullPointerException. The
     * same index goes to the adapter and, on click, to backItem.
     */
    @Override
    public void bindView(final Object holder, final Context context, final Object listener,
            int columnCount, final Integer position, int viewType) {

        final MedalViewHolder medalHolder = (MedalViewHolder) holder;

        // Pressing on the medals widget, we must start the MedalsTabsFragment.
        medalHolder.container.setOnClickListener(new View.OnClickListener() {
            // Analytics are logged only for a BackableFragment listener. v.getContext() must be a
            // FragmentHost, or the cast that shows the fragment throws.
            @Override
            public void onClick(View v) {

                if (listener != null && listener instanceof BackableFragment) {
                    String element = ((BackableFragment) listener).getKey();
                    AnalyticsManager.startPlayScreen(element, "MEDAL", null);
                }

                BackableFragment fragment = new MedalsTabsFragment();
                Bundle args = new Bundle();
                // For example, a widget bound at position 3 stores backItem 2.
                args.putInt("backItem", position - 1);
                fragment.setArguments(args);

                ((FragmentHost) v.getContext()).showFragmentAt(fragment, OvpStringIds.main_medals);
            }
        });

        MedalsAdapter medalsAdapter;

        medalsAdapter = new MedalsAdapter(context, medals, position - 1);

        // Exactly four medals give four columns; any other count, including zero or five, gives
        // three.
        if (medals.size() == 4) {
            medalHolder.grid.setNumColumns(4);
        } else {
            medalHolder.grid.setNumColumns(3);
        }

        // Background
        if (DisplayUtils.getSmallestScreenDp(context) < 480) {
            // A smallest screen width under 480 dp takes the small frame, e.g. 479 dp lands here
            // and 480 dp takes the regular one.
            Drawable b = medalHolder.frame.getResources().getDrawable(
                    DrawableRes.but_frame_medals_complete_small);
            medalHolder.frame.setBackground(b);
        } else {
            Drawable b = medalHolder.frame.getResources().getDrawable(
                    DrawableRes.but_frame_medals_complete);
            medalHolder.frame.setBackground(b);
        }

        medalHolder.grid.setAdapter(medalsAdapter);

        medalHolder.title.setText(DatabaseCache.translate("MEDALS", OvpStringIds.medals, context));

    }

    @Override
    public boolean matches(Object holder) {
        return holder != null && MedalViewHolder.class.equals(holder.getClass());
    }

    /**
     * Hashes the class name joined with the medal count, e.g. the name plus "3". Medal widgets
     * with equal counts share an id.
     */
    @Override
    public long getItemId() {
        return (this.getClass().getName() + medals.size()).hashCode();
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
    }

    /**
     * Reassigns the field instead of changing the old list, so an adapter already bound keeps its
     * previous list until the next bindView.
     */
    public void loadMedals() {
        MedalDao medalDao = new MedalDao();
        this.medals = medalDao.getTopMedals(AppPreferences.getCountry(MyApp.getContext()));
    }
}
