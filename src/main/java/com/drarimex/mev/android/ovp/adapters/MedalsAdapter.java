/*
 * Backs a ListView of medal standings built from a list of Medal records. getView reuses a row
 * through its tagged MedalViewHolder and fills in the country code, flag and three medal counts.
 * It then styles the row by position: the first three show their rank on the widget colour, and
 * the fourth shows a translated "my country" label on its own colour. A tap on any row opens
 * MedalsTabsFragment in the hosting activity, passing the stored back item id.
 */
package com.drarimex.mev.android.ovp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.database.data.Medal;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.MedalsTabsFragment;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;

import java.util.List;

public class MedalsAdapter extends BaseAdapter {

	Context context;
	private List<Medal> medals;
	/**
	 * The constructor's backItem must not be null, since it is unboxed into this int.
	 */
	int backItemId;

	public MedalsAdapter(Context context, List<Medal> medals, Integer backItem) {
		this.context = context;
		this.medals = medals;
		backItemId = backItem;
	}

	public Medal getMedal(int position) {
		return medals.get(position);
	}

	public int getCount() {
		return this.medals.size();
	}

	public Object getItem(int position) {
		return getMedal(position);
	}

	public long getItemId(int position) {
		return medals.get(position).getId();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 to 3 form one view type and the rest another, so the ListView only hands a
		// recycled row to a position in the same group.
		return position < 4 ? 0 : 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final Medal medal = getMedal(position);
		MedalViewHolder holder = null;
		// A view without a tag is treated as fresh and replaced by a new inflation.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MedalViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(LayoutIds.medals_view, null);		
			holder = new MedalViewHolder(convertView);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The new fragment receives backItemId under "backItem". The context must be a
				// FragmentHost, because it is cast to one when the row is tapped.
				BackableFragment medalsFragment= new MedalsTabsFragment();
				Bundle args = new Bundle();
				args.putInt("backItem", backItemId);
				medalsFragment.setArguments(args);
				
				((FragmentHost) context).showFragment(medalsFragment);


			
			
			}

		});

		
		Integer gold = medal.getGold();
		Integer silver = medal.getSilver();
		Integer bronze = medal.getBronze();

		holder.nocText.setText(medal.getNoc());
		holder.goldText.setText(gold.toString());
		holder.silverText.setText(silver.toString());
		holder.bronzeText.setText(bronze.toString());
		
		// The flag is a drawable named by the country's small name. When no such resource is found
		// the id is not positive and the image is cleared, so a reused row never keeps another
		// country's flag.
		String smallName = AppConfig.getNocSmallName(medal.getNoc());
		int res = AppUtils.findResourceId(context, smallName, DrawableRes.class);
		if(res > 0) 
			holder.nocImage.setImageResource(res);
		else {
			holder.nocImage.setImageDrawable(null);
		}
		

		float density = context.getResources().getDisplayMetrics().density;
		switch (position) {
		case 0:
			// The rank is the position plus one, so position 2 shows "3".
			holder.rankText.setText(Integer.toString(position + 1));
			holder.container.setBackgroundColor(holder.container.getResources().getColor(ColorResources.noc_widget_color));
			break;
		case 1:
			holder.rankText.setText(Integer.toString(position + 1));
			holder.container.setBackgroundColor(holder.container.getResources().getColor(ColorResources.noc_widget_color));
			break;
		case 2:
			holder.rankText.setText(Integer.toString(position + 1));
			holder.container.setBackgroundColor(holder.container.getResources().getColor(ColorResources.noc_widget_color));
			break;
		case 3:
			// The label is looked up by its translation key, and the string resource id is also
			// passed to the cache.
			String itemText = DatabaseCache.translate("WMEDALS.MY_COUNTRY", OvpStringIds.medal_widget_my_country, context);
			holder.rankText.setText(itemText);
			holder.container.setBackgroundColor(holder.container.getResources().getColor(ColorResources.medal_country_preference));
			break;
		default:
			break;
		}
		
		
		// Screens whose smallest width is under 480 dp get the small medal drawables. A 360 dp
		// phone takes this branch, while a 600 dp tablet gets the full-size ones.
		if (DisplayUtils.getSmallestScreenDp(context) < 480) {	
			holder.bronzeImage.setBackground(holder.bronzeImage.getResources().getDrawable(DrawableRes.pic_bronze_medal_small));
			holder.silverImage.setBackground(holder.silverImage.getResources().getDrawable(DrawableRes.pic_silver_medal_small));
			holder.goldImage.setBackground(holder.goldImage.getResources().getDrawable(DrawableRes.pic_gold_medal_small));
		} else {
			holder.bronzeImage.setBackground(holder.bronzeImage.getResources().getDrawable(DrawableRes.pic_bronze_medal));
			holder.silverImage.setBackground(holder.silverImage.getResources().getDrawable(DrawableRes.pic_silver_medal));
			holder.goldImage.setBackground(holder.goldImage.getResources().getDrawable(DrawableRes.pic_gold_medal));
		}

		// Tagging after binding means a freshly inflated row is also reused through its holder
		// next time.
		convertView.setTag(holder);
		return convertView;
	}



}
