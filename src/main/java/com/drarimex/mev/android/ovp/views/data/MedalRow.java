/*
 * Renders one row of a medal table: the medal type, the country and the athlete, each with an
 * image. The constructor inflates the row layout into the row itself. setBean then fills those
 * views from one MedalsByAthleta record and wires a tap target that opens the athlete's biography.
 * setBean must run after construction, because the views it looks up exist only once the layout is
 * inflated.
 */
package com.drarimex.mev.android.ovp.views.data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.MedalsByAthleta;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.BiographyTabsFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;

public class MedalRow extends TableRow {

	Context context;

	public MedalRow(Context context) {
		super(context);
		this.context = context;
		inflate(this.context);
	}

	private void inflate(Context context) {
		// Passing this as the root with attach set to true adds the layout's views as children of
		// the row, so findViewById on the row can reach them.
		LayoutInflater.from(context).inflate(
				LayoutIds.medal_row_view, this, true);
	}

	public void setBean(final MedalsByAthleta beanRow) {
		final TextView medalText = (TextView) findViewById(OvpViewIds.typeMedal);
		final ImageView medalImg = (ImageView) findViewById(OvpViewIds.imgMedal);
		// The discipline value carries the medal type and must be non-null, since a switch on a
		// null String throws. Any value other than the three listed leaves the image and text as
		// the layout set them.
		switch (beanRow.getDiscipline()) {
		// Add the correct medal image name and medal text string from each
		// type of medal Gold/Silver/Bronze
		case "GOLD":
			medalImg.setImageResource(DrawableRes.pic_med_gold_medal);
			medalText.setText(OvpStringIds.GoldMedal);
			break;

		case "SILVER":
			medalImg.setImageResource(DrawableRes.pic_med_silver_medal);
			medalText.setText(OvpStringIds.SilverMedal);
			break;

		case "BRONZE":
			medalImg.setImageResource(DrawableRes.pic_med_bronze_medal);
			medalText.setText(OvpStringIds.BronzeMedal);
			break;
		}

		final TextView athlete = (TextView) findViewById(OvpViewIds.txtAthl);
		final ImageView athleteImg = (ImageView) findViewById(OvpViewIds.imgAthl);
		
		final TextView noc = (TextView) findViewById(OvpViewIds.txtNoc);
		final ImageView	nocImg = (ImageView)findViewById(OvpViewIds.imgNoc);
		
		final String nocName = AppConfig.getNocName(beanRow.getCountry());
		int drawableid = AppUtils.findResourceId(context, nocName, DrawableRes.class);
		// A non-positive id means no drawable matched the country's name, so a transparent
		// placeholder keeps the flag slot empty.
		if (drawableid <= 0) {
			nocImg.setImageResource(DrawableRes.noc_small_transparent);
		} else {
			nocImg.setImageResource(drawableid);
		}
		
		// The country code is upper-cased before the category lookup, and a null or unknown code
		// shows the label NO NOC.
		if (beanRow.getCountry() != null 
				&& DatabaseCache.getCategory(beanRow.getCountry().toUpperCase()) != null) {
			noc.setText(DatabaseCache.getCategoryName(beanRow.getCountry()
					.toUpperCase()));
		} else {
			noc.setText("NO NOC");
		}

		final String athName = AppConfig.getImageUrlForName(beanRow.getName2());
		ImageLoader.loadImageWithPlaceholder(
				context, athName, athleteImg);

		athlete.setText(DatabaseCache.getItem(beanRow.getName2()).getDesc());

		View view = findViewById(OvpViewIds.textView6);
		
		// A tap passes the athlete code to BiographyTabsFragment under the athCode key. The cast
		// below requires the row's context to implement FragmentHost.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				BackableFragment fragment = new BiographyTabsFragment();
				Bundle arg = new Bundle();
				arg.putString("athCode", beanRow.getName2());
				fragment.setArguments(arg);
				((FragmentHost)context).showFragment(fragment);

			}
		});

	}

}
