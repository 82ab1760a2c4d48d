/*
 * A MapsFragment titled with the ibc string whose map address comes from
 * AppConfig.getOmaIbcMapsUrl().
 */
package com.drarimex.mev.android.ovp.fragments;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.utils.AppConfig;

public class IbcFragment extends MapsFragment {

	public static final String TAG7 = IbcFragment.class.getSimpleName();

	@Override
	public int getTitleResId() {
		return OvpStringIds.ibc;
	}

	@Override
	protected String getMapsUrl() {
		return AppConfig.getOmaIbcMapsUrl();
	}

}
