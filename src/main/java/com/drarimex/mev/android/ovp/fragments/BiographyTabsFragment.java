/*
 * Hosts the biography, events and videos tabs for one athlete or team. onCreateView reads the
 * athlete code and looks up the cached listing item to learn whether it is a team. setupTabs gives
 * all three tabs one shared argument bundle and picks TeamBiographyFragment or BiographyFragment
 * for the first tab. onViewCreated fills the header name, translates the title and wires the back
 * control to pop the back stack.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.database.data.ListingItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

/**
 * Tabs for the bio/events/videos.
 */

public class BiographyTabsFragment extends TabHostFragment {

	private String athCode;
	private boolean isTeam = false;
	private ListingItem athlete;

	@Override
	public int getTitleResId() {
		return OvpStringIds.biography;
	}

	@Override
	protected void setupTabs() {
		Bundle args = new Bundle();

		args.putString("athCode", athCode);
		args.putString("discipline", "GL");
		args.putBoolean("byEvent", true);

		// isTeam starts false and is changed only when the cached item is found. An athlete
		// missing from the cache therefore gets the individual biography tab.
		Class bioClass = isTeam ? TeamBiographyFragment.class : BiographyFragment.class;
		addTab("bio", OvpStringIds.biography, "BIO.BIOGRAPHY", bioClass, args);
		addTab("eve", OvpStringIds.events_related, "BIO.EVENTS", BiographyLoaderFragment.class, args);
		addTab("vid", OvpStringIds.relevant_videos, "BIO.VIDEOS", RelevantVideosFragment.class, args);

	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.biography_view;
	}

	@Override
	public String getTitleKey() {
		return "BIO.BIOGRAPHY";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		athCode = getArguments().getString("athCode");
		getArguments().getBoolean("notTeam", false);

		athlete = DatabaseCache.getItem(athCode);
		if (athlete != null) {
			isTeam = athlete.isTeam();
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TextView name = (TextView) view.findViewById(OvpViewIds.competitor_name);

		if (isTeam) {
			// athlete is non-null here, because isTeam can only become true after a successful
			// cache lookup.
			String noc = athlete.getNoc();
			if (!AppUtils.isBlank(noc)) {
				String temp = DatabaseCache.getItemName(noc);
				// When the item-name lookup returns the code unchanged, no item name was found, so
				// the category name is used instead.
				if (noc.equals(temp)) {
					temp = DatabaseCache.getCategoryName(noc);
				}
				name.setText(temp);
			} else {
				name.setText(OvpStringIds.team_bio);
			}
		} else {
			name.setText(DatabaseCache.getItemName(athCode));
		}

		// Only tablets get the translated back label. The click listener below is attached on
		// every device, so every layout variant needs the back view.
		if (AppUtils.isTablet(getContext())) {
			TextView tw = (TextView) view.findViewById(OvpViewIds.back);
			tw.setText(DatabaseCache.translate("BACK", OvpStringIds.back, getContext()));
		}

		view.findViewById(OvpViewIds.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.title), "BIO.BIOGRAPHY");
	}
}
