/*
 * Team variant of the biography tab. Instead of entry rows, it lists the biography's quotes in a
 * RecyclerView, and instead of static labels it shows the team's NOC name and flag. On 10-inch
 * tablets the name and flag go into this fragment's own NOC block. On other devices they go into
 * the parent fragment's header views and the local block is hidden.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.BiographyTeamAdapter;
import com.drarimex.mev.android.ovp.model.Biography;
import com.drarimex.mev.android.ovp.tasks.data.ItemList;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.ArrayList;
import java.util.List;

public class TeamBiographyFragment extends BiographyFragment {

	private RecyclerView athletesView;

	private BiographyTeamAdapter athletesAdapter;

	/**
	 * Data bound to the team athletes list.
	 */
	private ItemList teamData;

	@Override
	protected void bindLabels(View partialView) {
		// Uses getView() instead of partialView. When called from onViewCreated, both refer to the
		// same view.
		ImageView imageNoc = (ImageView) getView().findViewById(OvpViewIds.biography_team_noc_image);
		// The cached item is dereferenced directly, so athCode must be in DatabaseCache.
		// BiographyTabsFragment picks this class only after finding the item and seeing it is a
		// team.
		String itemCode = DatabaseCache.getItem(athCode).getNoc();

		if (AppUtils.isTablet10(getContext())) {
			TextView nocName = (TextView) getView().findViewById(OvpViewIds.biography_team_noc_name);

			if (!AppUtils.isBlank(itemCode)) {
				String temp = DatabaseCache.getItemName(itemCode);
				if (itemCode.equals(temp)) {
					temp = DatabaseCache.getCategoryName(itemCode);
				}
				nocName.setText(temp);
			} else {
				nocName.setText("NO NOC");
			}

			if (!AppUtils.isBlank(itemCode)) {
				final String imgName = AppConfig.getNocSmallName(itemCode);
				int id = AppUtils.findResourceId(getActivity(), imgName, DrawableRes.class);
				int draw = DrawableRes.noc_small_transparent;

				// An id above 0 means a drawable matched the small NOC name. Otherwise the
				// transparent placeholder is shown.
				if (id > 0) {
					imageNoc.setImageResource(id);
				} else {
					imageNoc.setImageResource(draw);
				}
			} else {
				imageNoc.setImageResource(DrawableRes.noc_small_transparent);
			}
		} else {
			// Writes into the parent's competitor_name view, replacing the header name the tabs
			// fragment set. The parent must therefore have a view containing that id. Unlike the
			// tablet branch, a blank category name falls back to the code itself.
			TextView nocName = (TextView) getParentFragment().getView().findViewById(OvpViewIds.competitor_name);
			if (!AppUtils.isBlank(itemCode)) {
				String temp = DatabaseCache.getItemName(itemCode);
				if (itemCode.equals(temp)) {
					temp = DatabaseCache.getCategoryName(itemCode);
					if (AppUtils.isBlank(temp)) {
						temp = itemCode;
					}
				}
				nocName.setText(temp);
			} else {
				nocName.setText("NO NOC");
			}
			int id = DrawableRes.noc_small_transparent;
			if (!AppUtils.isBlank(itemCode)) {
				// This branch looks up the resource by getNocName, while the tablet branch uses
				// getNocSmallName.
				String name = AppConfig.getNocName(itemCode);
				id = AppUtils.findResourceId(getActivity(), name, DrawableRes.class);
				if (id <= 0)
					id = DrawableRes.noc_small_transparent;
			}
			ImageView topbarImage = (ImageView) getParentFragment().getView().findViewById(OvpViewIds.competitor_noc_topbar);
			topbarImage.setImageResource(id);
			// The NOC name and flag now sit in the parent header, so the local block would only
			// duplicate them.
			getView().findViewById(OvpViewIds.biography_team_noc).setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindBiography(Biography bio) {
		Log.i(TAG2, "Painting Team BIOGRAPHY");

		// Each result builds a fresh ItemList, keyed 0, 1, 2 and so on in quote order. super is
		// not called, so no photo, name or flag is bound. An empty Biography whose quotes list is
		// null binds an empty list.
		teamData = new ItemList();
		List<String> temp = bio.getQuotes();

		// ADD all quotes
		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				teamData.addItem(i, temp.get(i));
			}
		}

		// Bind to team adapter
		athletesAdapter.setItems(teamData.getItems());
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.biography_team_item;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter and RecyclerView are created before super.onViewCreated runs bindLabels.
		// This way the list exists before bindBiography hands it any items.
		athletesAdapter = new BiographyTeamAdapter(getActivity(), new ArrayList());

		athletesView = ((RecyclerView) view.findViewById(OvpViewIds.biography_team_athletes));
		athletesView.setLayoutManager(new LinearLayoutManager(getActivity()));
		athletesView.setAdapter(athletesAdapter);

		super.onViewCreated(view, savedInstanceState);
	}
}
