/*
 * Grid adapter for home menu tiles. Each cell shows an item's image and label. A click opens the
 * item's fragment through the FragmentHost, or, when the item has no fragment, shows a toast whose
 * translated text is chosen by the tile's image. Positions wrap around the list, and views are
 * recycled through a GridViewHolder stored as the view's tag.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class OmaGridAdapter extends BaseAdapter {
    private List<HomeMenuItem> items;
    Context context;
    FragmentHost fragment;

    public OmaGridAdapter(Context context, FragmentHost fragment, List<HomeMenuItem> items) {
        this.items = items;
        this.context = context;
        this.fragment = fragment;
    }

    public HomeMenuItem getItemAt(int pos) {
        // The position is taken modulo the item count, so with 5 items position 7 maps to index 2.
        // An empty list makes the modulo divide by zero and throw ArithmeticException.
        return items.get(pos % getCount());
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return getItemAt(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HomeMenuItem item = getItemAt(position);

        GridViewHolder holder = null;
        // A recycled view that has no tag is inflated afresh instead of being reused.
        if (convertView != null && convertView.getTag()!=null) {
            holder = (GridViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutIds.grid_oma_item, null);
            holder = new GridViewHolder(convertView);
        }

        holder.image.setImageResource(item.getImageRes());
        holder.label.setText(item.getLabel());
        // A new listener is set on every bind, so it captures the item now at this position rather
        // than the one the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getFragment()!=null) {
                    fragment.showFragmentAt(item.getFragment(), item.getFragment().getTitleResId());
                }else {
					String text = DatabaseCache.translate("OMA_AVAILABLE", OvpStringIds.available_oma_text, context);
					// The default availability text is replaced when the image matches one of the
					// five known tiles; any other image keeps the default.
					if(item.getImageRes() == DrawableRes.bt_oma_live) {
						text = DatabaseCache.translate("MENUOMADIS.LIVE", OvpStringIds.available_live_oma_text, context);
					} else if(item.getImageRes() == DrawableRes.bt_oma_schedule) {
						text = DatabaseCache.translate("MENUOMADIS.SCHEDULE", OvpStringIds.available_schedule_oma_text, context);
					} else if(item.getImageRes() == DrawableRes.bt_oma_sports) {
						text = DatabaseCache.translate("MENUOMADIS.SPORTS", OvpStringIds.available_sport_oma_text, context);
					} else if(item.getImageRes() == DrawableRes.bt_oma_athletes) {
						text = DatabaseCache.translate("MENUOMADIS.INTERVIEWS", OvpStringIds.available_interview_oma_text, context);
					} else if(item.getImageRes() == DrawableRes.bt_oma_medals) {
						text = DatabaseCache.translate("MENUOMADIS.MEDALS", OvpStringIds.available_medals_oma_text, context);
					}
					Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The tag is set after binding, so the next getView call that receives this view as
        // convertView reuses the holder.
        convertView.setTag(holder);

        return convertView;
    }
}
