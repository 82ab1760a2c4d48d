/*
 * Shows enabled NocTeamItem entries from the cached category map as tiles in a GridView, sorted in
 * their natural order. Each tile gets an image resource named from the item's code, the item's
 * name as its title, and a SportClickListener that reports code and position back through
 * notifySportSelected to the StringIntCallback given at construction. The tile whose code matches
 * selectedSport, ignoring case, is drawn in the main color, and the rest use the unselected
 * colors. setSelectedSport only stores the value; tiles pick it up the next time getView redraws
 * them.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.drarimex.mev.android.ovp.R.color;
import com.drarimex.mev.android.ovp.R.drawable;
import com.drarimex.mev.android.ovp.R.layout;
import com.drarimex.mev.android.ovp.callbacks.StringIntCallback;
import com.drarimex.mev.android.ovp.database.data.NocTeamItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SportGridAdapter extends BaseAdapter {
    private static final String TAG = SportGridAdapter.class.getSimpleName();
    private Context context;
    private List<NocTeamItem> sports;
    private StringIntCallback selectionListener;
    private String selectedSport;

    public SportGridAdapter(final Context context, final StringIntCallback selectionListener) {
        this.context = context;
        // Disabled entries are removed from this copy while the loop walks the map's own values,
        // so removing them does not disturb the iteration.
        sports = new ArrayList<NocTeamItem>(DatabaseCache.getCategoryMap().values());

        for (final NocTeamItem sport : DatabaseCache.getCategoryMap().values()) {
            if (!sport.isEnabled()) {
                sports.remove(sport);
            }
        }
        // Compiles only because NocTeamItem is Comparable; that ordering fixes tile positions.
        Collections.sort(sports);
        this.selectionListener = selectionListener;
        selectedSport = "";
    }

    public NocTeamItem getSportAt(final int position) {
        return sports.get(position);
    }

    public void setSelectedSport(final String selectedSport) {
        this.selectedSport = selectedSport;
    }

    public void notifySportSelected(String code, int position) {
    	selectionListener.onCodedMessage(code, position);
    }

	@Override
	public int getCount() {
		return sports.size();
	}

	@Override
	public Object getItem(int position) {
		return getSportAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the item's own id rather than its position.
		return sports.get(position).getId();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
        final NocTeamItem sportItem = getSportAt(position);
        // The parent must be a GridView or this cast throws; the click listener needs it to move
        // selection.
        final GridView gridView = ((GridView) parent);
        SportViewHolder vh;

        // A view with no tag gets a fresh inflation and a new holder, so the tag must be set
        // before returning.
        if (view != null && view.getTag() != null) {
            vh = (SportViewHolder) view.getTag();
        } else {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout.sport_item, null);
            vh = new SportViewHolder(view);
        }

        final String resourceName = AppConfig.getNocName(sportItem.getCode());
        final int imageId = AppUtils.findResourceId(context, resourceName, drawable.class);
        // A missing drawable clears the image, so a recycled tile never keeps the previous sport's
        // picture.
        if (imageId > 0) {
            vh.image.setImageResource(imageId);
        } else {
            vh.image.setImageDrawable(null);
        }

        vh.title.setText(sportItem.getName());
        // A new listener per bind carries the current position, which a recycled view would
        // otherwise get wrong.
        view.setOnClickListener(new SportClickListener(this, sportItem, position, gridView));

        // Compares in lower case, so "ABC" and "abc" match; a null selectedSport leaves every tile
        // unselected.
        if (selectedSport != null && selectedSport.toLowerCase().equals(sportItem.getCode().toLowerCase())) {
            // Uses the deprecated Resources.getColor, which the annotation on this method
            // silences.
            view.setBackgroundColor(view.getResources().getColor(color.main_color));
            vh.title.setBackgroundColor(vh.title.getResources().getColor(color.main_color));
            vh.title.setTextColor(vh.title.getResources().getColor(color.white));
        } else {
            view.setBackgroundColor(view.getResources().getColor(color.sport_unselected));
            vh.title.setBackgroundColor(vh.title.getResources().getColor(color.sport_unselected));
            vh.title.setTextColor(vh.title.getResources().getColor(color.main_color));
        }

        view.setTag(vh);

        return view;
	}
}
