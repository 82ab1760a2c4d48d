/*
 * Lists a team's athletes in a RecyclerView. Each row shows an image and a display name, both
 * resolved from the athlete code. A tap opens that athlete's biography tabs. Items live in an
 * adapter-owned list that only setItems replaces.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.BiographyTabsFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BiographyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Logging tag */
    static final String TAG = BiographyTeamAdapter.class.getSimpleName();

    /**
     * Owned by the adapter. Both constructors create it, so it is never null and later changes to
     * a caller's list do not reach it.
     */
    private List<ListingItem> items;

    /** App context */
    private Context context;

    /**
     * Leaves context unset, so images in onBindViewHolder are loaded with a null context.
     */
    public BiographyTeamAdapter() {
        items = new ArrayList<ListingItem>();
    }

    public BiographyTeamAdapter(Context context, List<ListingItem> items) {
        this.context = context;
        this.items = new ArrayList<ListingItem>();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BiographyTeamViewHolder eventViewHolder = (BiographyTeamViewHolder) viewHolder;
        // getItem returns Object, so the ListingItem type is restored by this cast.
        final ListingItem item = (ListingItem) getItem(position);
        // The image URL and the shown name both come from the item's code, not from other item
        // fields.
        String url = AppConfig.getImageUrlForName(item.getCode());
        ImageLoader.loadImageWithPlaceholder(context, url, eventViewHolder.getImage());
        // The name comes from DatabaseCache by code.
        eventViewHolder.getName().setText(DatabaseCache.getItemName(item.getCode()));
        eventViewHolder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.i(TAG, "You want to view the Biography for Athlete with CODE = " + item.getCode());
                BackableFragment fragment = new BiographyTabsFragment();
                Bundle args = new Bundle();
                // The athlete code and notTeam=true are the arguments BiographyTabsFragment
                // receives for a single athlete.
                args.putString("athCode", item.getCode());
                args.putBoolean("notTeam", true);
                fragment.setArguments(args);
                ((FragmentHost) v.getContext()).showFragment(fragment);
            }
        });

    }

    /**
     * Clears and refills the owned list, then redraws every row.
     */
    public void setItems(List<ListingItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.biography_team_item_athlete,
                parent, false);
        BiographyTeamViewHolder holder = new BiographyTeamViewHolder(rootView);
        return holder;
    }

    /**
     * Returns the item in this list at the given position.
     * 
     * @param position
     *            Position in the list.
     * @return Item at position.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

}
